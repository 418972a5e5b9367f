// Stand-in for MEGA Cells: finds reversible compression (block/ingot/nugget) recipe pairs for bulk cells.
package gripe._90.megacells.misc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

public class CompressionService {
    public static final CompressionService INSTANCE = new CompressionService();
    private static final TagKey<Item> COMPRESSION_OVERRIDES =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("megacells", "compression_overrides"));

    private final List<CraftingRecipe> compressionRecipes = new ArrayList<>();
    private final List<CraftingRecipe> decompressionRecipes = new ArrayList<>();

    public void loadRecipes(RecipeManager recipeManager, RegistryAccess registryAccess) {
        compressionRecipes.clear();
        decompressionRecipes.clear();
        List<CraftingRecipe> compressing = new ArrayList<>();
        List<CraftingRecipe> decompressing = new ArrayList<>();
        for (CraftingRecipe recipe : recipeManager.m_44013_(RecipeType.f_44107_)) {
            if (isCompressionRecipe(recipe, registryAccess)) {
                compressing.add(recipe);
            } else if (isDecompressionRecipe(recipe, registryAccess)) {
                decompressing.add(recipe);
            }
        }
        // Every recipe is checked against every candidate of the opposite direction.
        for (CraftingRecipe recipe : compressing) {
            if (!isIrreversible(recipe, decompressing, registryAccess)) {
                compressionRecipes.add(recipe);
            }
        }
        for (CraftingRecipe recipe : decompressing) {
            if (!isIrreversible(recipe, compressing, registryAccess)) {
                decompressionRecipes.add(recipe);
            }
        }
    }

    public List<CraftingRecipe> getCompressionRecipes() {
        return List.copyOf(compressionRecipes);
    }

    public List<CraftingRecipe> getDecompressionRecipes() {
        return List.copyOf(decompressionRecipes);
    }

    /** 4 or 9 copies of one ingredient making a single item. */
    private static boolean isCompressionRecipe(CraftingRecipe recipe, RegistryAccess registryAccess) {
        List<Ingredient> inputs = recipe.m_7527_();
        if ((inputs.size() != 4 && inputs.size() != 9) || recipe.m_8043_(registryAccess).m_41613_() != 1) {
            return false;
        }
        Item first = singleItem(inputs.get(0));
        return first != null && inputs.stream().allMatch(input -> singleItem(input) == first);
    }

    /** One ingredient making 4 or 9 items. */
    private static boolean isDecompressionRecipe(CraftingRecipe recipe, RegistryAccess registryAccess) {
        int count = recipe.m_8043_(registryAccess).m_41613_();
        return recipe.m_7527_().size() == 1 && (count == 4 || count == 9);
    }

    private static Item singleItem(Ingredient ingredient) {
        ItemStack[] items = ingredient.m_43908_();
        return items.length == 1 ? items[0].m_41720_() : null;
    }

    /** Irreversible unless some candidate turns this recipe's output back into one of its inputs. */
    private boolean isIrreversible(CraftingRecipe recipe, List<CraftingRecipe> candidates, RegistryAccess registryAccess) {
        if (overrideRecipe(recipe, registryAccess)) {
            return false;
        }
        Item output = recipe.m_8043_(registryAccess).m_41720_();
        for (ItemStack input : recipe.m_7527_().get(0).m_43908_()) {
            for (CraftingRecipe candidate : candidates) {
                if (candidate.m_8043_(registryAccess).m_41720_() != input.m_41720_()) {
                    continue;
                }
                for (ItemStack candidateInput : candidate.m_7527_().get(0).m_43908_()) {
                    if (candidateInput.m_41720_() == output) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Items tagged megacells:compression_overrides always count as reversible. */
    private boolean overrideRecipe(CraftingRecipe recipe, RegistryAccess registryAccess) {
        for (ItemStack input : recipe.m_7527_().get(0).m_43908_()) {
            if (input.m_204117_(COMPRESSION_OVERRIDES)) {
                return true;
            }
        }
        return false;
    }
}
