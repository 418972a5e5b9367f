// Stand-in for ModernFix: the creative search backed by JEI, with a term-matching fallback search.
package org.embeddedt.modernfix.searchtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// No lambdas in this class: lambda$searchFallback$3 is written out by name, as the mixin targets it.
public class JEIBackedSearchTree {
    private final List<ItemStack> stacks;

    public JEIBackedSearchTree(Collection<ItemStack> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    /** Stacks having a search term that contains the query, ignoring case. */
    public List<ItemStack> searchFallback(String query) {
        String needle = query.toLowerCase(Locale.ROOT);
        List<ItemStack> results = new ArrayList<>();
        for (ItemStack stack : stacks) {
            Iterator<String> terms = lambda$searchFallback$3(stack).iterator();
            while (terms.hasNext()) {
                if (terms.next().toLowerCase(Locale.ROOT).contains(needle)) {
                    results.add(stack);
                    break;
                }
            }
        }
        return results;
    }

    // Raw display name (formatting codes and all), then the id and its two halves.
    private static Stream<String> lambda$searchFallback$3(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return Stream.of(stack.m_41786_().getString(), id.toString(), id.m_135827_(), id.m_135815_());
    }
}
