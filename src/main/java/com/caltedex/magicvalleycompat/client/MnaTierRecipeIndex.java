/*
 * Lookups compare the caller's RecipeManager by identity with the indexed one and rebuild lazily
 * on a mismatch. The rebuild runs under a lock and publishes the new map before the manager
 * reference, both volatile fields. Recipe updates and logout drop the index so the next lookup
 * rebuilds. tierForTooltip builds on recipesFor, narrowing and reordering the candidates to pick
 * one tier.
 */
package com.caltedex.magicvalleycompat.client;

import com.mna.api.items.ITieredItem;
import com.mna.api.recipes.IMARecipe;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Keeps an output-indexed snapshot of the current recipes and answers M&A tier queries
 * for tiered items from it. The index is rebuilt when the recipe manager changes.
 */
@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MnaTierRecipeIndex {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Object LOCK = new Object();
    private static volatile RecipeManager indexedManager;
    /**
     * Keyed by Item identity; every value list is immutable, and the map stays empty until the
     * first lookup.
     */
    private static volatile Map<Item, List<Recipe<?>>> recipesByOutput = Map.of();

    private MnaTierRecipeIndex() {
    }

    public static Collection<Recipe<?>> recipesFor(Item output, RecipeManager recipeManager, RegistryAccess registryAccess) {
        // Identity test, so a new manager instance forces a rebuild even if its recipes are
        // unchanged.
        if (recipeManager != indexedManager) {
            rebuild(recipeManager, registryAccess);
        }
        // Items that no indexed recipe produces get an empty list.
        return recipesByOutput.getOrDefault(output, List.of());
    }

    // Tier lookup for Item-based tooltips. Only the unenchanted path uses and fills M&A's own
    // per-item tier cache; a single requested enchantment narrows the candidates to exact matches.
    public static int tierForTooltip(ITieredItem<?> tieredItem, Level level, ItemStack stack) {
        // The Enchantment-to-Integer map read from the stack; only an empty map may use or fill
        // the cached tier.
        Map<Enchantment, Integer> requestedEnchantments = EnchantmentHelper.m_44831_(stack);
        // A cached value of -1 is treated as absent, so the lookup goes on to scan recipes.
        if (requestedEnchantments.isEmpty() && tieredItem.getCachedTier() != -1) {
            return tieredItem.getCachedTier();
        }

        if (tieredItem instanceof Item output) {
            List<Recipe<?>> candidates = new ArrayList<>(recipesFor(output, level.m_7465_(), level.m_9598_()));
            // With exactly one entry, a candidate stays only if its result's map has that same
            // Enchantment (by identity) at an equal level; with two or more entries, nothing is
            // filtered.
            if (requestedEnchantments.size() == 1) {
                Map.Entry<Enchantment, Integer> requested = requestedEnchantments.entrySet().iterator().next();
                candidates.removeIf(recipe -> {
                    Map<Enchantment, Integer> recipeEnchantments = EnchantmentHelper.m_44831_(recipe.m_8043_(level.m_9598_()));
                    if (recipeEnchantments.size() != 1) {
                        return true;
                    }
                    Map.Entry<Enchantment, Integer> candidate = recipeEnchantments.entrySet().iterator().next();
                    return candidate.getKey() != requested.getKey() || !candidate.getValue().equals(requested.getValue());
                });
            }
            // Orders M&A recipes by ascending tier within the places they hold; recipes of other
            // types keep their places.
            List<IMARecipe> mnaRecipes = new ArrayList<>();
            candidates.forEach(recipe -> { if (recipe instanceof IMARecipe mnaRecipe) mnaRecipes.add(mnaRecipe); });
            mnaRecipes.sort(Comparator.comparingInt(IMARecipe::getTier));
            Iterator<IMARecipe> byTier = mnaRecipes.iterator();
            // Example: [A(tier 3), V, B(tier 1)], with V not an M&A recipe, becomes [B, V, A]; the
            // iterator holds exactly one element per M&A slot.
            candidates.replaceAll(recipe -> recipe instanceof IMARecipe ? (Recipe<?>) byTier.next() : recipe);
            // -2 when no candidate remains, otherwise the first candidate's tier if it is an M&A
            // recipe, else 0, so a non-M&A recipe in first place yields 0 even when M&A recipes
            // follow.
            int tier = candidates.isEmpty() ? -2 : candidates.get(0) instanceof IMARecipe mnaRecipe ? mnaRecipe.getTier() : 0;
            // Results filtered by an enchantment are never cached, so they cannot answer later
            // unenchanted lookups.
            if (requestedEnchantments.isEmpty()) {
                tieredItem.setCachedTier(tier);
            }
            return tier;
        }

        // Tiered items that are not Items use their own tier lookup.
        return tieredItem.getTier(level, stack);
    }

    private static void rebuild(RecipeManager recipeManager, RegistryAccess registryAccess) {
        synchronized (LOCK) {
            // Rechecked under the lock, so a thread that waited while another built the same
            // manager returns without rebuilding.
            if (recipeManager == indexedManager) {
                return;
            }

            long started = System.nanoTime();
            Map<Item, List<Recipe<?>>> mutableIndex = new IdentityHashMap<>();
            int skipped = 0;

            for (Recipe<?> recipe : recipeManager.m_44051_()) {
                // A recipe whose result computation throws is counted as skipped instead of
                // aborting the whole index.
                try {
                    ItemStack result = recipe.m_8043_(registryAccess);
                    if (!result.m_41619_()) {
                        mutableIndex.computeIfAbsent(result.m_41720_(), ignored -> new ArrayList<>()).add(recipe);
                    }
                } catch (RuntimeException | LinkageError ignored) {
                    skipped++;
                }
            }

            // Lists are frozen before publishing, and the outer map is never modified afterward.
            Map<Item, List<Recipe<?>>> immutableIndex = new IdentityHashMap<>();
            mutableIndex.forEach((item, recipes) -> immutableIndex.put(item, List.copyOf(recipes)));
            // Map first, then manager: a reader that sees the new manager through the volatile
            // read also sees its map.
            recipesByOutput = immutableIndex;
            indexedManager = recipeManager;

            LOGGER.info(
                    "Built M&A tier recipe output index for {} items in {} ms ({} recipes skipped)",
                    immutableIndex.size(),
                    (System.nanoTime() - started) / 1_000_000L,
                    skipped
            );
        }
    }

    /**
     * A null indexedManager makes the next lookup with any non-null manager rebuild.
     */
    public static void clear() {
        synchronized (LOCK) {
            indexedManager = null;
            recipesByOutput = Map.of();
        }
    }

    @SubscribeEvent
    public static void onRecipesUpdated(RecipesUpdatedEvent event) {
        clear();
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }
}
