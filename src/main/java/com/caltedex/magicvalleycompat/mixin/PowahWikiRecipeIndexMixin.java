/*
 * Replaces the Powah wiki's recipe-index lambda with one pass over the recipe manager. The head
 * injection groups recipes of both queried types by the registry namespace of each result item. It
 * then copies the maps for each wiki's mod id into every wiki in the shadowed WIKIS map and
 * cancels the original. If the client's f_91073_ is null or no wiki exists, it returns without
 * cancelling, so the original lambda runs unchanged.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Builds Powah's wiki recipe indexes in one RecipeManager pass: every crafting and smelting
 * recipe is indexed by result namespace and item, and each wiki gets the maps of its mod id.
 */
@Mixin(targets = "owmii.powah.lib.client.wiki.Wiki", remap = false)
public abstract class PowahWikiRecipeIndexMixin {
    private static final Logger MAGIC_VALLEY_LOGGER = LoggerFactory.getLogger("Magic Valley Powah Wiki Index");

    @Shadow @Final public static Map<String, ?> WIKIS;

    /**
     * With require = 0, the game still loads if the synthetic lambda name does not match; the
     * original indexing then runs instead of this pass.
     */
    @Inject(method = "lambda$static$5", at = @At("HEAD"), cancellable = true, require = 0)
    private static void magicValleyCompat$buildRecipeIndexesOnce(RecipeManager recipeManager, CallbackInfo callbackInfo) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || WIKIS.isEmpty()) {
            return;
        }

        // Timing starts after the early-exit check, so the logged milliseconds cover only
        // indexing.
        long started = System.nanoTime();
        RegistryAccess registryAccess = minecraft.f_91073_.m_9598_();
        Map<String, Map<ItemLike, List<Recipe<?>>>> craftingByNamespace = new HashMap<>();
        Map<String, Map<ItemLike, List<Recipe<?>>>> smeltingByNamespace = new HashMap<>();
        // Crafting recipes fill each wiki's crafting map and smelting recipes its smelting map.
        for (Recipe<?> recipe : Iterables.concat(
                recipeManager.m_44013_(RecipeType.f_44107_), recipeManager.m_44013_(RecipeType.f_44108_))) {
            ItemStack result;
            try {
                // A recipe whose result lookup throws is skipped instead of aborting the whole
                // pass; catching LinkageError keeps one broken recipe class from failing every
                // wiki.
                result = recipe.m_8043_(registryAccess);
            } catch (RuntimeException | LinkageError ignored) {
                continue;
            }
            if (result.m_41619_()) {
                continue;
            }

            String namespace = BuiltInRegistries.f_257033_.m_7981_(result.m_41720_()).m_135827_();
            // Only the two queried types reach this loop, so anything whose type is not f_44108_
            // goes to the crafting maps.
            Map<String, Map<ItemLike, List<Recipe<?>>>> byNamespace =
                recipe.m_6671_() == RecipeType.f_44108_ ? smeltingByNamespace : craftingByNamespace;
            // Inner maps and lists are created on demand, so several recipes for one item collect
            // in one list in iteration order.
            byNamespace.computeIfAbsent(namespace, ignored -> new HashMap<>())
                .computeIfAbsent(result.m_41720_(), ignored -> new ArrayList<>())
                .add(recipe);
        }

        for (Object wikiObject : WIKIS.values()) {
            PowahWikiAccessor wiki = (PowahWikiAccessor) wikiObject;
            // A mod id with no indexed recipes gets an empty map, so that wiki's old entries are
            // cleared rather than left stale.
            Map<ItemLike, List<Recipe<?>>> indexed =
                craftingByNamespace.getOrDefault(wiki.magicValleyCompat$getModId(), Map.of());
            // Clearing before putAll replaces the previous index instead of merging, so repeated
            // runs leave no duplicates.
            wiki.magicValleyCompat$getCrafting().clear();
            wiki.magicValleyCompat$getCrafting().putAll(indexed);
            wiki.magicValleyCompat$getSmelting().clear();
            wiki.magicValleyCompat$getSmelting().putAll(
                smeltingByNamespace.getOrDefault(wiki.magicValleyCompat$getModId(), Map.of()));
        }

        long elapsedMillis = (System.nanoTime() - started) / 1_000_000L;
        // The count queries both types again, so it includes recipes skipped above.
        MAGIC_VALLEY_LOGGER.info(
            "Built Powah wiki recipe indexes in one pass over {} crafting and smelting recipes ({} ms)",
            recipeManager.m_44013_(RecipeType.f_44107_).size() + recipeManager.m_44013_(RecipeType.f_44108_).size(),
            elapsedMillis);
        // Cancelling keeps the original indexing from running again after this pass.
        callbackInfo.cancel();
    }
}
