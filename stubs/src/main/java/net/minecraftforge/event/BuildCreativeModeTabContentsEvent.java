// Stand-in for Forge: fired on the mod bus while a creative tab collects its items (added by helper "mods").
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
        this.tab = tab;
    }

    public CreativeModeTab getTab() {
        return tab;
    }

    public void accept(ItemLike item) {
        entries.add(new ItemStack(item));
    }

    public List<ItemStack> getEntries() {
        return entries;
    }
}
