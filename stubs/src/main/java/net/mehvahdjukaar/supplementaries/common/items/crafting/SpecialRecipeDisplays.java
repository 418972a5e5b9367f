// Stand-in for Supplementaries: builds the display-only crafting recipes it shows in recipe viewers.
package net.mehvahdjukaar.supplementaries.common.items.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.item.crafting.CraftingRecipe;

public class SpecialRecipeDisplays {
    private static final List<String> DYE_COLORS = List.of(
            "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black");
    // Sack colouring display per dye colour, added as the dyed sack items register.
    public static final Map<String, CraftingRecipe> SACK_COLORING = new LinkedHashMap<>();
    // The other special displays (maps, flags, banners...).
    public static final List<CraftingRecipe> OTHER_DISPLAYS = new ArrayList<>();

    public static void registerCraftingRecipes(Consumer<List<CraftingRecipe>> registry) {
        registry.accept(makeSackColoringRecipes());
        registry.accept(List.copyOf(OTHER_DISPLAYS));
    }

    /** One display per dye colour; a colour without its dyed sack throws. */
    private static List<CraftingRecipe> makeSackColoringRecipes() {
        List<CraftingRecipe> recipes = new ArrayList<>();
        for (String color : DYE_COLORS) {
            CraftingRecipe recipe = SACK_COLORING.get(color);
            if (recipe == null) {
                throw new IllegalStateException("No dyed sack registered for colour " + color);
            }
            recipes.add(recipe);
        }
        return recipes;
    }
}
