// Stand-in for JEI: collects plugin recipes and ingredient info; empty info groups are rejected.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;

public class RecipeRegistration implements IRecipeRegistration {
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final List<IngredientInfo<?>> ingredientInfos = new ArrayList<>();

    @Override
    public synchronized <T> void addRecipes(RecipeType<T> recipeType, List<T> newRecipes) {
        if (recipeType == null || newRecipes == null) {
            throw new NullPointerException("recipeType and recipes must not be null");
        }
        recipes.computeIfAbsent(recipeType, ignored -> new ArrayList<>()).addAll(newRecipes);
    }

    @Override
    public synchronized <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> ingredientType,
                                                   Component... descriptionComponents) {
        if (ingredients == null || ingredients.isEmpty()) {
            throw new IllegalArgumentException("ingredients must not be empty");
        }
        ingredientInfos.add(new IngredientInfo<>(List.copyOf(ingredients), ingredientType, List.of(descriptionComponents)));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return List.copyOf((List<T>) recipes.getOrDefault(recipeType, List.of()));
    }

    public synchronized List<IngredientInfo<?>> getIngredientInfos() {
        return List.copyOf(ingredientInfos);
    }

    public record IngredientInfo<T>(List<T> ingredients, IIngredientType<T> type, List<Component> description) {
    }
}
