// Stand-in for Sawmill: derives woodcutting recipes from crafting recipes by primitive cost.
package net.mehvahdjukaar.sawmill;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;

public class SawmillRecipeGenerator {
    private static final int MAX_DEPTH = 8;

    /** A crafting recipe as Sawmill reads it: one output made from counted inputs. */
    public record CraftingInput(Item output, int outputCount, Map<Item, Integer> inputs) {}

    /** A generated sawmill recipe: inputCount of one primitive item gives one output item. */
    public record WoodcuttingRecipe(Item input, Item output, int inputCount) {}

    public static List<WoodcuttingRecipe> process(Collection<CraftingInput> recipes) {
        Multimap<Item, CraftingInput> byOutput = ArrayListMultimap.create();
        for (CraftingInput recipe : recipes) {
            byOutput.put(recipe.output(), recipe);
        }
        Map<Item, Map<Item, Integer>> cache = new HashMap<>();
        List<WoodcuttingRecipe> result = new ArrayList<>();
        for (Item output : byOutput.keySet()) {
            Map<Item, Integer> cost = getPrimitiveCostRecursive(output, byOutput, cache, new HashSet<>(), 0);
            // Only outputs made from exactly one primitive item become sawmill recipes.
            if (cost != null && cost.size() == 1) {
                var entry = cost.entrySet().iterator().next();
                if (entry.getKey() != output) {
                    result.add(new WoodcuttingRecipe(entry.getKey(), output, entry.getValue()));
                }
            }
        }
        return result;
    }

    /**
     * Cost of one item in primitive items (items no recipe makes). Null when every recipe for it is
     * cyclic or too deep; that null is cached, but only non-null entries are reused here.
     */
    private static Map<Item, Integer> getPrimitiveCostRecursive(Item item, Multimap<Item, CraftingInput> recipes,
            Map<Item, Map<Item, Integer>> cache, Set<CraftingInput> visitedRecipes, int depth) {
        Map<Item, Integer> cached = cache.get(item);
        if (cached != null) {
            return cached;
        }
        Collection<CraftingInput> producers = recipes.get(item);
        if (producers.isEmpty()) {
            Map<Item, Integer> primitive = Map.of(item, 1);
            cache.put(item, primitive);
            return primitive;
        }
        Map<Item, Integer> best = null;
        if (depth < MAX_DEPTH) {
            for (CraftingInput recipe : producers) {
                if (!visitedRecipes.add(recipe)) {
                    continue;
                }
                Map<Item, Integer> total = new HashMap<>();
                boolean complete = true;
                for (var input : recipe.inputs().entrySet()) {
                    Map<Item, Integer> inputCost = getPrimitiveCostRecursive(
                            input.getKey(), recipes, cache, visitedRecipes, depth + 1);
                    if (inputCost == null) {
                        complete = false;
                        break;
                    }
                    inputCost.forEach((primitive, count) -> total.merge(primitive, count * input.getValue(), Integer::sum));
                }
                visitedRecipes.remove(recipe);
                if (complete) {
                    // Rounded up per output item.
                    total.replaceAll((primitive, count) -> (count + recipe.outputCount() - 1) / recipe.outputCount());
                    if (best == null || sum(total) < sum(best)) {
                        best = total;
                    }
                }
            }
        }
        cache.put(item, best);
        return best;
    }

    private static int sum(Map<Item, Integer> cost) {
        return cost.values().stream().mapToInt(Integer::intValue).sum();
    }
}
