/*
 * Computes and caches the set of creative tabs that ModernFix's JEI capturer reports as
 * represented, replacing the original getRepresentedTabs body on every call. The first call made
 * while a JEI runtime is available gathers every item type JEI lists and scores each non-search
 * tab by how many of its items appear there. The result is stored in the shadowed representedTabs
 * field, and later calls return it directly. Before a runtime exists, a fallback set is returned
 * without caching, so indexing is retried on the next call.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "org.embeddedt.modernfix.searchtree.JEIRuntimeCapturer", remap = false)
public abstract class ModernFixJeiRuntimeCapturerMixin {
    @Unique
    private static final Logger magicValleyCompat$logger = LoggerFactory.getLogger("Magic Valley ModernFix JEI Search");

    /**
     * Both fields are the target class's own statics, and writing representedTabs here is what
     * makes later calls hit the cache.
     */
    @Shadow private static JeiRuntime runtimeHandle;
    @Shadow private static Set<CreativeModeTab> representedTabs;

    @Inject(method = "getRepresentedTabs", at = @At("HEAD"), cancellable = true, require = 1)
    private static void magicValleyCompat$indexRepresentedTabs(CallbackInfoReturnable<Set<CreativeModeTab>> callback) {
        Set<CreativeModeTab> cached = representedTabs;
        if (cached != null) {
            callback.setReturnValue(cached);
            return;
        }
        JeiRuntime runtime = runtimeHandle;
        if (runtime == null) {
            // Only the tab from CreativeModeTabs.m_258007_() is reported, and nothing is cached.
            callback.setReturnValue(Set.of(CreativeModeTabs.m_258007_()));
            return;
        }

        long started = System.nanoTime();
        // Collect every item JEI knows about, keyed by identity.
        Set<Item> jeiItems = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ItemStack stack : runtime.getIngredientManager().getAllItemStacks()) {
            jeiItems.add(stack.m_41720_());
        }

        Set<CreativeModeTab> detectedTabs = new HashSet<>();
        // This tab is added unconditionally, so the computed set is never empty.
        detectedTabs.add(CreativeModeTabs.m_258007_());
        // A tab counts as represented when at least a quarter of its items are in JEI.
        for (CreativeModeTab tab : CreativeModeTabs.m_257478_()) {
            if (tab.m_257962_() == CreativeModeTab.Type.SEARCH) {
                continue;
            }
            int matches = 0;
            for (ItemStack stack : tab.m_261235_()) {
                if (jeiItems.contains(stack.m_41720_())) {
                    matches++;
                }
            }
            // Integer division lowers the bar: a tab of 10 items needs 10 / 4 = 2 matches, and a
            // tab with fewer than 4 items, including an empty one, always qualifies because its
            // threshold is 0.
            if (matches >= tab.m_261235_().size() / 4) {
                detectedTabs.add(tab);
            }
        }

        // Set.copyOf stores an unmodifiable set, so callers that receive the cached set cannot
        // alter it.
        representedTabs = Set.copyOf(detectedTabs);
        magicValleyCompat$logger.info(
                "Indexed {} JEI stacks across {} represented creative tabs in {} ms",
                jeiItems.size(),
                representedTabs.size(),
                (System.nanoTime() - started) / 1_000_000L
        );
        callback.setReturnValue(representedTabs);
    }
}
