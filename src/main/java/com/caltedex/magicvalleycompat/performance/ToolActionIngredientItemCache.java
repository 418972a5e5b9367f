/*
 * Memoizes, for each tool action, the list of registry items whose default stack can perform that
 * action, in one concurrent map shared by all callers.
 */
package com.caltedex.magicvalleycompat.performance;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.IForgeRegistry;

public final class ToolActionIngredientItemCache {

    private static final ConcurrentHashMap<ToolAction, List<Item>> ITEMS_BY_ACTION =
            new ConcurrentHashMap<>();

    private ToolActionIngredientItemCache() {}

    /**
     * The map is keyed by action alone, so once an action is cached, later calls do not read their
     * registry argument. The stored list comes from Stream.toList and cannot be modified.
     */
    public static Collection<Item> get(
            IForgeRegistry<Item> registry, ToolAction action) {
        // Computed once per action: every registered item whose default stack can perform it.
        return ITEMS_BY_ACTION.computeIfAbsent(action,
                ignored -> registry.getValues().stream()
                        .filter(item -> item.m_7968_().canPerformAction(action))
                        .toList());
    }
}
