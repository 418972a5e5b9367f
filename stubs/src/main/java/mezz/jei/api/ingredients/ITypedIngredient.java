// Stand-in for JEI: an ingredient together with its type.
package mezz.jei.api.ingredients;

public interface ITypedIngredient<T> {
    IIngredientType<T> getType();

    T getIngredient();
}
