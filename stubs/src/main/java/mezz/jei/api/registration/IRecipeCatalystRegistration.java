// Stand-in for JEI: registers the ingredients (machines, workstations) that craft a recipe type.
package mezz.jei.api.registration;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipeCatalystRegistration {
    <T> void addRecipeCatalyst(IIngredientType<T> ingredientType, T ingredient, RecipeType<?>... recipeTypes);
}
