// Stand-in for Enigmatic Legacy: the mod class with its load-complete and creative-tab handlers.
package com.aizistral.enigmaticlegacy;

import com.aizistral.enigmaticlegacy.api.items.ICreativeTabMember;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class EnigmaticLegacy {
    public static final String MODID = "enigmaticlegacy";
    /** Filled at load complete by this mod and by Enigmatic Addons; a plain, unsynchronized list. */
    public static final List<Item> ENIGMATIC_ITEMS = new ArrayList<>();

    public void onLoadComplete() {
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id != null && MODID.equals(id.m_135827_())) {
                ENIGMATIC_ITEMS.add(item);
            }
        }
    }

    public void onCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        IForgeRegistry<Item> registry = ForgeRegistries.ITEMS;
        // Scans the whole item registry for every tab that is built.
        registry.forEach(item -> {
            if (item instanceof ICreativeTabMember member && member.getCreativeTab() == event.getTab()) {
                event.accept(item);
            }
        });
    }
}
