// Stand-in for JEI: builds the ingredient list entries, one parallel stream over the ingredient types.
package mezz.jei.gui.ingredients;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.ingredients.TypedIngredient;

public final class IngredientListElementFactory {
    private IngredientListElementFactory() {
    }

    public static List<IListElement<?>> createBaseList(IIngredientManager ingredientManager) {
        // Typed as Collection so the call below is Collection.parallelStream().
        Collection<IIngredientType<?>> ingredientTypes = ingredientManager.getRegisteredIngredientTypes();
        return ingredientTypes.parallelStream()
                .flatMap(type -> createElements(ingredientManager, type).stream())
                .collect(Collectors.toList());
    }

    private static <V> List<IListElement<?>> createElements(IIngredientManager ingredientManager, IIngredientType<V> type) {
        IIngredientHelper<V> helper = ingredientManager.getIngredientHelper(type);
        List<IListElement<?>> elements = new ArrayList<>();
        for (V ingredient : ingredientManager.getAllIngredients(type)) {
            TypedIngredient.createAndFilterInvalid(helper, type, ingredient, false)
                    .ifPresent(typed -> elements.add(new ListElement<>(typed)));
        }
        return elements;
    }
}
