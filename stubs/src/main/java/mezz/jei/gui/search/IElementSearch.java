// Stand-in for JEI: the search index over the ingredient list.
package mezz.jei.gui.search;

import java.util.Collection;

import mezz.jei.gui.ingredients.IListElement;

public interface IElementSearch {
    void add(IListElement<?> element);

    Collection<IListElement<?>> getAllIngredients();
}
