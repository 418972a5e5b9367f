// Stand-in for JEI: the filtered ingredient list; each visibility change walks the whole list again.
package mezz.jei.gui.ingredients;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.gui.search.IElementSearch;

public class IngredientFilter {
    private final IIngredientManager ingredientManager;
    private IElementSearch elementSearch;
    private final Predicate<ITypedIngredient<?>> ingredientVisibility;
    private final List<Runnable> listeners = new ArrayList<>();
    private List<ITypedIngredient<?>> visibleCache;

    public IngredientFilter(IIngredientManager ingredientManager, IElementSearch elementSearch,
                            Collection<? extends IListElement<?>> elements,
                            Predicate<ITypedIngredient<?>> ingredientVisibility) {
        this.ingredientManager = ingredientManager;
        this.elementSearch = elementSearch;
        this.ingredientVisibility = ingredientVisibility;
        for (IListElement<?> element : elements) {
            elementSearch.add(element);
        }
    }

    /** For every changed ingredient, scans every list element for its match. */
    public void onIngredientVisibilityChanged(Collection<? extends ITypedIngredient<?>> ingredients, boolean visible) {
        boolean changed = false;
        for (ITypedIngredient<?> ingredient : ingredients) {
            String uid = uidOf(ingredient);
            for (IListElement<?> element : elementSearch.getAllIngredients()) {
                ITypedIngredient<?> candidate = element.getTypedIngredient();
                if (candidate.getType() == ingredient.getType() && uid.equals(uidOf(candidate))) {
                    changed |= updateHiddenState(element);
                }
            }
        }
        if (changed) {
            invalidateCache();
            notifyListenersOfChange();
        }
    }

    public void updateHidden() {
        boolean changed = false;
        for (IListElement<?> element : elementSearch.getAllIngredients()) {
            changed |= updateHiddenState(element);
        }
        if (changed) {
            invalidateCache();
            notifyListenersOfChange();
        }
    }

    protected <V> boolean updateHiddenState(IListElement<V> element) {
        boolean visible = ingredientVisibility.test(element.getTypedIngredient());
        if (element.isVisible() != visible) {
            element.setVisible(visible);
            return true;
        }
        return false;
    }

    public void invalidateCache() {
        visibleCache = null;
    }

    protected void notifyListenersOfChange() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public List<ITypedIngredient<?>> getVisibleIngredients() {
        if (visibleCache == null) {
            List<ITypedIngredient<?>> visible = new ArrayList<>();
            for (IListElement<?> element : elementSearch.getAllIngredients()) {
                if (element.isVisible()) {
                    visible.add(element.getTypedIngredient());
                }
            }
            visibleCache = List.copyOf(visible);
        }
        return visibleCache;
    }

    private <V> String uidOf(ITypedIngredient<V> typedIngredient) {
        IIngredientHelper<V> helper = ingredientManager.getIngredientHelper(typedIngredient.getType());
        return helper.getUniqueId(typedIngredient.getIngredient(), UidContext.Ingredient);
    }
}
