/*
 * Runs where Amendments' client getAllRecords returns and removes, through the returned map's key
 * set, every entry whose item registry key is one of three listed ids. The map is edited in place,
 * so the caller sees the reduced map. @Pseudo and require = 0 let the mixin load and do nothing
 * when Amendments or that method is absent.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Removes the listed modded records from the record map Amendments builds on the client.
 */
@Pseudo
@Mixin(targets = "net.mehvahdjukaar.amendments.AmendmentsClient", remap = false)
public abstract class AmendmentsRecordMaterialMixin {
    /**
     * Matched on exact namespace and path, so another mod's item with the same path is kept.
     */
    private static final Set<ResourceLocation> MAGIC_VALLEY_INCOMPATIBLE_RECORDS = Set.of(
            new ResourceLocation("cataclysm", "music_disc_maledictus"),
            new ResourceLocation("blue_skies", "defying_starlight"),
            new ResourceLocation("sons_of_sins", "sins_music_disc")
    );

    @Inject(method = "getAllRecords", at = @At("RETURN"), require = 0, remap = false)
    private static void magicValleyCompat$useGenericMaterialForIncompatibleRecords(
            CallbackInfoReturnable<Map<Item, ?>> callbackInfo
    ) {
        Map<Item, ?> records = callbackInfo.getReturnValue();
        if (records == null || records.isEmpty()) return;
        records.keySet().removeIf(item -> {
            // Items that have no registry key are kept.
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            return id != null && MAGIC_VALLEY_INCOMPATIBLE_RECORDS.contains(id);
        });
    }
}
