// Stand-in for JEI: what a unique id is computed for.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
    Ingredient,
    Recipe
}
