/*
 * Runs at the head of registerRecipes, checking both replicator classes through reflection and
 * logging one info line if either map was set.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Before JEI registers the Mekanism: More Machine recipes, replaces a null static
 * {@code customRecipeMap} on the two replicator classes with an empty map.
 */
@Pseudo
@Mixin(targets = "com.jerry.mekmm.client.jei.MoreMachineJEI", remap = false)
public abstract class MekmmJeiReplicatorMapMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Inject(method = "registerRecipes", at = @At("HEAD"), remap = false, require = 0)
    private void magicValleyCompat$normalizeEmptyReplicatorMaps(CallbackInfo callbackInfo) {
        // Using |= rather than || makes the second class get checked even when the first was
        // already normalized.
        boolean normalized = normalizeMap(
                "com.jerry.mekmm.common.tile.machine.TileEntityReplicator");
        normalized |= normalizeMap(
                "com.jerry.mekmm.common.tile.machine.TileEntityFluidReplicator");
        if (normalized) {
            LOGGER.info("Normalized empty Mekanism: More Machine Replicator maps for JEI");
        }
    }

    /**
     * Returns true only when it replaced a null value. getField finds public fields only, and
     * get(null) and set(null, …) work because the field is static; a missing class or field, an
     * access failure or a linkage error is logged as a warning and counted as not normalized.
     */
    private static boolean normalizeMap(String className) {
        try {
            Class<?> target = Class.forName(className);
            Field recipeMap = target.getField("customRecipeMap");
            // An existing map, empty or not, is left alone.
            if (recipeMap.get(null) != null) {
                return false;
            }
            recipeMap.set(null, new HashMap<>());
            return true;
        } catch (ReflectiveOperationException | LinkageError exception) {
            LOGGER.warn("Could not inspect {} custom Replicator recipes", className, exception);
            return false;
        }
    }
}
