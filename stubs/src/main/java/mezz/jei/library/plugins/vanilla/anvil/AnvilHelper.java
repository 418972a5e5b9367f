// Stand-in for JEI: keeps the anvil menu it builds to price anvil recipes, statically.
package mezz.jei.library.plugins.vanilla.anvil;

import java.util.function.Supplier;

public final class AnvilHelper {
    // Outlives the world the menu was built for until something clears it.
    private static Object ANVIL_MENU;

    private AnvilHelper() {
    }

    public static synchronized Object getAnvilMenu(Supplier<?> factory) {
        if (ANVIL_MENU == null) {
            ANVIL_MENU = factory.get();
        }
        return ANVIL_MENU;
    }
}
