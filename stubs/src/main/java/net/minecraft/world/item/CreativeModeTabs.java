// Stand-in for Minecraft: net.minecraft.world.item.CreativeModeTabs, the list of creative tabs.
package net.minecraft.world.item;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CreativeModeTabs {
    private static final CreativeModeTab SEARCH = new CreativeModeTab(CreativeModeTab.Type.SEARCH, List.of());
    // Registered tabs in registration order (the real game reads its creative tab registry).
    private static final List<CreativeModeTab> TABS = new CopyOnWriteArrayList<>(List.of(SEARCH));

    private CreativeModeTabs() {
    }

    public static CreativeModeTab m_258007_() {
        return SEARCH;
    }

    public static List<CreativeModeTab> m_257478_() {
        return List.copyOf(TABS);
    }

    public static CreativeModeTab register(CreativeModeTab tab) {
        TABS.add(tab);
        return tab;
    }
}
