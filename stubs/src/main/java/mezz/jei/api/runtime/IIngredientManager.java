// Stand-in for JEI: every ingredient JEI knows, by type.
package mezz.jei.api.runtime;

import java.util.Collection;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.world.item.ItemStack;

public interface IIngredientManager {
    <V> IIngredientHelper<V> getIngredientHelper(IIngredientType<V> ingredientType);

    <V> Collection<V> getAllIngredients(IIngredientType<V> ingredientType);

    Collection<IIngredientType<?>> getRegisteredIngredientTypes();

    <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients);

    default Collection<ItemStack> getAllItemStacks() {
        return getAllIngredients(VanillaTypes.ITEM_STACK);
    }
}
