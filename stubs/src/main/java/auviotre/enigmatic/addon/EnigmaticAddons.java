// Stand-in for Enigmatic Addons: the mod class, whose load-complete handler extends Enigmatic Legacy's item list.
package auviotre.enigmatic.addon;

import com.aizistral.enigmaticlegacy.EnigmaticLegacy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class EnigmaticAddons {
    public static final String MODID = "enigmaticaddons";

    public void onLoadComplete() {
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id != null && MODID.equals(id.m_135827_())) {
                // Writes to Enigmatic Legacy's unsynchronized list.
                EnigmaticLegacy.ENIGMATIC_ITEMS.add(item);
            }
        }
    }
}
