// Stand-in for Minecraft: net.minecraft.world.item.CreativeModeTab, a creative tab and its display items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CreativeModeTab {
    private final CreativeModeTab.Type type;
    private final List<ItemStack> displayItems;

    public CreativeModeTab(CreativeModeTab.Type type, Collection<ItemStack> displayItems) {
        this.type = type;
        // Items are fixed at construction; the game fills them when the tab's contents are built.
        this.displayItems = new ArrayList<>(displayItems);
    }

    public CreativeModeTab.Type m_257962_() {
        return type;
    }

    public Collection<ItemStack> m_261235_() {
        return displayItems;
    }

    public enum Type {
        CATEGORY,
        INVENTORY,
        HOTBAR,
        SEARCH
    }
}
