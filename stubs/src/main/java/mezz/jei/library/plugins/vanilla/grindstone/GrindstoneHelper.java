// Stand-in for JEI: keeps the grindstone menu it builds for grindstone recipes, statically.
package mezz.jei.library.plugins.vanilla.grindstone;

public final class GrindstoneHelper {
    // Outlives the world the menu was built for until something clears it.
    private static Object GRINDSTONE_MENU;

    private GrindstoneHelper() {
    }
}
