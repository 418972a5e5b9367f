// Stand-in for JEI: a kind of ingredient (item stacks, fluids...), compared by identity.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
