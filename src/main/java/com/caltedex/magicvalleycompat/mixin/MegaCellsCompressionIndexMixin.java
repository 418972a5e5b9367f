/*
 * Replaces MEGA Cells' irreversibility check in CompressionService with lookups in
 * CompressionReversibilityIndex objects, one per candidate list. The head of loadRecipes clears
 * the indexes and starts a timer and check counter; each isIrreversible call builds the index for
 * its candidate list on first use and answers from it; the return of loadRecipes logs the totals
 * and clears the indexes again. The indexes therefore live only for one loadRecipes call, and
 * every injection uses require = 0, so a missing target method is skipped without error.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.performance.CompressionReversibilityIndex;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "gripe._90.megacells.misc.CompressionService", remap = false)
public abstract class MegaCellsCompressionIndexMixin {
    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER =
            LoggerFactory.getLogger("Magic Valley MEGA Cells Compression Index");

    /**
     * IdentityHashMap keys on the list object: two distinct lists with equal contents build
     * separate indexes.
     */
    @Unique
    private final Map<List<CraftingRecipe>, CompressionReversibilityIndex<Item>> magicValley$indexes =
            new IdentityHashMap<>();

    @Unique
    private long magicValley$startedNanos;

    @Unique
    private int magicValley$checks;

    /**
     * Stub bound to the target class's own overrideRecipe; the body is never reached once applied.
     */
    @Shadow(remap = false)
    private boolean overrideRecipe(CraftingRecipe recipe, RegistryAccess registryAccess) {
        throw new AssertionError();
    }

    @Inject(method = "loadRecipes", at = @At("HEAD"), require = 0)
    private void magicValley$resetCompressionIndexes(
            RecipeManager recipeManager,
            RegistryAccess registryAccess,
            CallbackInfo callbackInfo) {
        magicValley$indexes.clear();
        magicValley$checks = 0;
        magicValley$startedNanos = System.nanoTime();
    }

    @Inject(method = "isIrreversible", at = @At("HEAD"), cancellable = true, require = 0)
    private void magicValley$useCompressionIndex(
            CraftingRecipe recipe,
            List<CraftingRecipe> candidates,
            RegistryAccess registryAccess,
            CallbackInfoReturnable<Boolean> callbackInfo) {
        // An overridden recipe is reported as not irreversible without consulting or building any
        // index.
        if (overrideRecipe(recipe, registryAccess)) {
            callbackInfo.setReturnValue(false);
            return;
        }

        CompressionReversibilityIndex<Item> index = magicValley$indexes.get(candidates);
        // Built lazily, once per candidate list per load; later calls with the same list reuse it.
        if (index == null) {
            index = magicValley$buildIndex(candidates, registryAccess);
            magicValley$indexes.put(candidates, index);
        }

        List<Item> testInputs = new ArrayList<>();
        // Only the first element of the recipe's input list is read, the same way the index is
        // built from each candidate.
        for (ItemStack input : recipe.m_7527_().get(0).m_43908_()) {
            testInputs.add(input.m_41720_());
        }
        Item testOutput = recipe.m_8043_(registryAccess).m_41720_();
        magicValley$checks++;
        // Irreversible exactly when the index reports no inverse for this output and input set.
        callbackInfo.setReturnValue(!index.hasInverse(testOutput, testInputs));
    }

    @Inject(method = "loadRecipes", at = @At("RETURN"), require = 0)
    private void magicValley$reportCompressionIndex(
            RecipeManager recipeManager,
            RegistryAccess registryAccess,
            CallbackInfo callbackInfo) {
        int inputs = 0;
        int links = 0;
        for (CompressionReversibilityIndex<Item> index : magicValley$indexes.values()) {
            inputs += index.inputCount();
            links += index.linkCount();
        }
        // Integer division truncates: 2,750,000 ns logs as 2 ms.
        MAGIC_VALLEY_LOGGER.info(
                "Indexed MEGA Cells compression reversibility: {} checks, {} inputs, {} links in {} ms",
                magicValley$checks,
                inputs,
                links,
                (System.nanoTime() - magicValley$startedNanos) / 1_000_000L);
        // Cleared so indexes built for this load are not reused after it.
        magicValley$indexes.clear();
    }

    @Unique
    private static CompressionReversibilityIndex<Item> magicValley$buildIndex(
            List<CraftingRecipe> candidates,
            RegistryAccess registryAccess) {
        CompressionReversibilityIndex<Item> index = new CompressionReversibilityIndex<>();
        for (CraftingRecipe candidate : candidates) {
            Item output = candidate.m_8043_(registryAccess).m_41720_();
            for (ItemStack input : candidate.m_7527_().get(0).m_43908_()) {
                index.add(input.m_41720_(), output);
            }
        }
        return index;
    }
}
