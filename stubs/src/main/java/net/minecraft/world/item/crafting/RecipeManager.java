// Stand-in for Minecraft: net.minecraft.world.item.crafting.RecipeManager, the loaded recipes by type and id.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = Map.of();
    private Map<ResourceLocation, Recipe<?>> byName = Map.of();

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        return new ArrayList<>((Collection<T>) recipes.getOrDefault(type, Map.of()).values());
    }

    public Collection<Recipe<?>> m_44051_() {
        List<Recipe<?>> all = new ArrayList<>();
        recipes.values().forEach(byId -> all.addAll(byId.values()));
        return all;
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    /** Replaces every loaded recipe with the given ones, grouped by their type. */
    public void m_44024_(Iterable<Recipe<?>> newRecipes) {
        // Linked maps keep the given order, so lists come back in input order; the game uses hash
        // maps, whose order differs.
        Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new LinkedHashMap<>();
        Map<ResourceLocation, Recipe<?>> names = new LinkedHashMap<>();
        for (Recipe<?> recipe : newRecipes) {
            Map<ResourceLocation, Recipe<?>> ofType = byType.computeIfAbsent(recipe.m_6671_(), type -> new LinkedHashMap<>());
            if (ofType.putIfAbsent(recipe.m_6423_(), recipe) != null) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.m_6423_());
            }
            names.put(recipe.m_6423_(), recipe);
        }
        this.recipes = byType;
        this.byName = names;
    }
}
