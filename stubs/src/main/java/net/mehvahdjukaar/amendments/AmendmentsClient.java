// Stand-in for Amendments: client setup, including the texture material of every music disc shown in jukeboxes.
package net.mehvahdjukaar.amendments;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.ForgeRegistries;

public class AmendmentsClient {
    /** Each registered disc with the texture Amendments expects at assets/amendments/textures/block/music_discs. */
    public static Map<Item, ResourceLocation> getAllRecords() {
        Map<Item, ResourceLocation> records = new LinkedHashMap<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (item instanceof RecordItem && id != null) {
                records.put(item, new ResourceLocation("amendments",
                        "block/music_discs/" + id.m_135827_() + "/" + id.m_135815_()));
            }
        }
        return records;
    }
}
