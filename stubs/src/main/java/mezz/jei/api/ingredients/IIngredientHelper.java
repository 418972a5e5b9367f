// Stand-in for JEI: per-type ingredient operations (unique ids, validity checks).
package mezz.jei.api.ingredients;

import mezz.jei.api.ingredients.subtypes.UidContext;

public interface IIngredientHelper<V> {
    String getUniqueId(V ingredient, UidContext context);

    default boolean isValidIngredient(V ingredient) {
        return true;
    }

    /** False when the ingredient's registry entry is unknown to the connected server. */
    default boolean isIngredientOnServer(V ingredient) {
        return true;
    }

    default String getErrorInfo(V ingredient) {
        return String.valueOf(ingredient);
    }
}
