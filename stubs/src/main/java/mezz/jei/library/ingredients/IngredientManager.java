// Stand-in for JEI: holds the registered ingredients per type and announces runtime removals.
package mezz.jei.library.ingredients;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.runtime.IIngredientManager;

public class IngredientManager implements IIngredientManager {
    private final Map<IIngredientType<?>, IIngredientHelper<?>> helpers = new LinkedHashMap<>();
    private final Map<IIngredientType<?>, List<Object>> ingredients = new LinkedHashMap<>();
    private final List<Consumer<Collection<ITypedIngredient<?>>>> removalListeners = new ArrayList<>();

    public <V> void register(IIngredientType<V> type, IIngredientHelper<V> helper, Collection<V> values) {
        helpers.put(type, helper);
        ingredients.computeIfAbsent(type, ignored -> new ArrayList<>()).addAll(values);
    }

    /** Called with the removed ingredients after each runtime removal. */
    public void addRemovalListener(Consumer<Collection<ITypedIngredient<?>>> listener) {
        removalListeners.add(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> IIngredientHelper<V> getIngredientHelper(IIngredientType<V> ingredientType) {
        IIngredientHelper<?> helper = helpers.get(ingredientType);
        if (helper == null) {
            throw new IllegalArgumentException("Unknown ingredient type: " + ingredientType);
        }
        return (IIngredientHelper<V>) helper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Collection<V> getAllIngredients(IIngredientType<V> ingredientType) {
        return List.copyOf((List<V>) ingredients.getOrDefault(ingredientType, List.of()));
    }

    @Override
    public Collection<IIngredientType<?>> getRegisteredIngredientTypes() {
        return List.copyOf(helpers.keySet());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> toRemove) {
        IIngredientHelper<V> helper = getIngredientHelper(ingredientType);
        List<Object> registered = ingredients.getOrDefault(ingredientType, new ArrayList<>());
        List<ITypedIngredient<?>> removed = new ArrayList<>();
        for (V value : toRemove) {
            String uid = helper.getUniqueId(value, UidContext.Ingredient);
            for (Iterator<Object> it = registered.iterator(); it.hasNext(); ) {
                V candidate = (V) it.next();
                if (uid.equals(helper.getUniqueId(candidate, UidContext.Ingredient))) {
                    it.remove();
                    TypedIngredient.createAndFilterInvalid(helper, ingredientType, candidate, false).ifPresent(removed::add);
                }
            }
        }
        if (!removed.isEmpty()) {
            for (Consumer<Collection<ITypedIngredient<?>>> listener : removalListeners) {
                listener.accept(removed);
            }
        }
    }
}
