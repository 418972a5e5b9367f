// Stand-in for JEI: the plain ingredient list entry.
package mezz.jei.gui.ingredients;

import mezz.jei.api.ingredients.ITypedIngredient;

public class ListElement<V> implements IListElement<V> {
    private final ITypedIngredient<V> typedIngredient;
    private boolean visible = true;

    public ListElement(ITypedIngredient<V> typedIngredient) {
        this.typedIngredient = typedIngredient;
    }

    @Override
    public ITypedIngredient<V> getTypedIngredient() {
        return typedIngredient;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
