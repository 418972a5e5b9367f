// Stand-in for JEI: checked ingredient wrapper; invalid ingredients are dropped with a warning each.
package mezz.jei.library.ingredients;

import java.util.Optional;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IIngredientManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TypedIngredient<T> implements ITypedIngredient<T> {
    private static final Logger LOGGER = LogManager.getLogger();

    private final IIngredientType<T> type;
    private final T ingredient;

    private TypedIngredient(IIngredientType<T> type, T ingredient) {
        this.type = type;
        this.ingredient = ingredient;
    }

    public static <T> Optional<ITypedIngredient<T>> createAndFilterInvalid(
            IIngredientManager ingredientManager, IIngredientType<T> ingredientType, T ingredient, boolean checkIngredient) {
        IIngredientHelper<T> ingredientHelper = ingredientManager.getIngredientHelper(ingredientType);
        return createAndFilterInvalid(ingredientHelper, ingredientType, ingredient, checkIngredient);
    }

    public static <T> Optional<ITypedIngredient<T>> createAndFilterInvalid(
            IIngredientHelper<T> ingredientHelper, IIngredientType<T> ingredientType, T ingredient, boolean checkIngredient) {
        if (ingredient == null) {
            return Optional.empty();
        }
        if (checkIngredient) {
            if (!ingredientHelper.isValidIngredient(ingredient)) {
                return Optional.empty();
            }
            if (!ingredientHelper.isIngredientOnServer(ingredient)) {
                // One line per rejected ingredient: thousands on a big modded client.
                String errorInfo = ingredientHelper.getErrorInfo(ingredient);
                LOGGER.warn("Ignoring ingredient that isn't on the server: {}", errorInfo);
                return Optional.empty();
            }
        }
        return Optional.of(new TypedIngredient<>(ingredientType, ingredient));
    }

    @Override
    public IIngredientType<T> getType() {
        return type;
    }

    @Override
    public T getIngredient() {
        return ingredient;
    }

    @Override
    public String toString() {
        return "TypedIngredient[" + ingredient + "]";
    }
}
