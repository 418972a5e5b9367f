// Stand-in for JEI: one entry of the ingredient list, with its hidden state.
package mezz.jei.gui.ingredients;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IListElement<V> {
    ITypedIngredient<V> getTypedIngredient();

    boolean isVisible();

    void setVisible(boolean visible);
}
