// Stand-in for JEI: the low-memory search index, a plain list scanned on every query.
package mezz.jei.gui.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import mezz.jei.gui.ingredients.IListElement;

public class ElementSearchLowMem implements IElementSearch {
    private final List<IListElement<?>> elements = new ArrayList<>();

    @Override
    public void add(IListElement<?> element) {
        elements.add(element);
    }

    @Override
    public Collection<IListElement<?>> getAllIngredients() {
        return Collections.unmodifiableList(elements);
    }
}
