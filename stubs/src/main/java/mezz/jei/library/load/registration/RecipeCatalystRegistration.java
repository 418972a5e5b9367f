// Stand-in for JEI: records recipe catalysts; a null or invalid catalyst throws.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.ingredients.TypedIngredient;

public class RecipeCatalystRegistration implements IRecipeCatalystRegistration {
    private final IIngredientManager ingredientManager;
    private final Map<RecipeType<?>, List<ITypedIngredient<?>>> catalysts = new LinkedHashMap<>();

    public RecipeCatalystRegistration(IIngredientManager ingredientManager) {
        this.ingredientManager = ingredientManager;
    }

    @Override
    public <T> void addRecipeCatalyst(IIngredientType<T> ingredientType, T ingredient, RecipeType<?>... recipeTypes) {
        if (ingredient == null) {
            throw new NullPointerException("Recipe catalyst must not be null");
        }
        ITypedIngredient<T> typedIngredient = TypedIngredient.createAndFilterInvalid(this.ingredientManager, ingredientType, ingredient, true)
                .orElseThrow(() -> new IllegalArgumentException("Recipe catalyst must be valid: " + ingredient));
        for (RecipeType<?> recipeType : recipeTypes) {
            catalysts.computeIfAbsent(recipeType, ignored -> new ArrayList<>()).add(typedIngredient);
        }
    }

    public List<ITypedIngredient<?>> getCatalysts(RecipeType<?> recipeType) {
        return List.copyOf(catalysts.getOrDefault(recipeType, List.of()));
    }
}
