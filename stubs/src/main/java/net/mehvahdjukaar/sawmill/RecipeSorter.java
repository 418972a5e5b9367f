// Stand-in for Sawmill: orders the sawmill's recipe outputs for display.
package net.mehvahdjukaar.sawmill;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.Item;

public class RecipeSorter {
    private static final List<Item> ITEM_ORDER = new ArrayList<>();
    private static final Set<Item> UNSORTED = new LinkedHashSet<>();

    /** Takes the outputs of freshly generated recipes; they are ordered at the next sort. */
    public static void accept(List<SawmillRecipeGenerator.WoodcuttingRecipe> recipes) {
        for (SawmillRecipeGenerator.WoodcuttingRecipe recipe : recipes) {
            UNSORTED.add(recipe.output());
        }
    }

    /** Orders recipes for the sawmill screen by their output's place in the display order. */
    public static void sort(List<SawmillRecipeGenerator.WoodcuttingRecipe> recipes, RegistryAccess registryAccess) {
        refreshIfNeeded(registryAccess);
        recipes.sort(Comparator.comparingInt(recipe -> ITEM_ORDER.indexOf(recipe.output())));
    }

    public static void refreshIfNeeded(RegistryAccess registryAccess) {
        if (UNSORTED.isEmpty()) {
            return;
        }
        // The real mod rebuilds every creative tab on the server to learn the display order; here
        // the outputs keep the order they arrived in.
        for (Item item : UNSORTED) {
            if (!ITEM_ORDER.contains(item)) {
                ITEM_ORDER.add(item);
            }
        }
        UNSORTED.clear();
    }
}
