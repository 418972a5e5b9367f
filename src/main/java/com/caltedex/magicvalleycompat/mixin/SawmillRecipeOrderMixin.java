/*
 * Replaces Sawmill's sorter refresh with a sort in registry order. When the shadowed UNSORTED set
 * has items, they are sorted by the int m_7447_ gives for each in BuiltInRegistries.f_257033_ and
 * written into ITEM_ORDER in place of its old contents. UNSORTED is then emptied and the original
 * refresh is cancelled.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.mehvahdjukaar.sawmill.RecipeSorter", remap = false)
public abstract class SawmillRecipeOrderMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Shadow @Final private static List<Item> ITEM_ORDER;

    @Shadow @Final private static Set<Item> UNSORTED;

    @Inject(
        method = "refreshIfNeeded",
        at = @At("HEAD"),
        cancellable = true,
        require = 1
    )
    private static void magicValleyCompat$useRegistryOrder(
        RegistryAccess registryAccess, CallbackInfo callback
    ) {
        // An empty set returns without cancelling, so the original refreshIfNeeded still runs in
        // that case.
        if (UNSORTED.isEmpty()) return;

        long started = System.nanoTime();
        ArrayList<Item> ordered = new ArrayList<>(UNSORTED);
        // List.sort is stable, so items with equal keys keep their UNSORTED iteration order.
        ordered.sort(Comparator.comparingInt(BuiltInRegistries.f_257033_::m_7447_));
        // ITEM_ORDER is final, so it is refilled in place; its old entries are dropped, not
        // merged.
        ITEM_ORDER.clear();
        ITEM_ORDER.addAll(ordered);
        // Emptying UNSORTED sends the next call down the early return above.
        UNSORTED.clear();
        long elapsedMicros = (System.nanoTime() - started) / 1_000L;
        LOGGER.info(
            "Prepared {} Sawmill recipe outputs in registry order in {} us " +
            "without rebuilding server creative tabs",
            ordered.size(), elapsedMicros
        );
        // Cancelling stops the original refresh from processing the items just sorted.
        callback.cancel();
    }
}
