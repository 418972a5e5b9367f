// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootTable, a table yielding item stacks.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    // Each roll yields a copy of every entry (the game rolls pools of weighted entries).
    private final List<ItemStack> entries;

    public LootTable(List<ItemStack> entries) {
        this.entries = List.copyOf(entries);
    }

    /** getRandomItemsRaw: stacks as generated, counts not limited to the item's stack size. */
    public void m_287190_(LootParams params, Consumer<ItemStack> output) {
        for (ItemStack entry : entries) {
            output.accept(entry.m_41777_());
        }
    }

    /** getRandomItems: generated stacks split into stacks no larger than the item's maximum. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> stacks = new ObjectArrayList<>();
        m_287190_(params, stack -> {
            if (stack.m_41613_() < stack.m_41741_()) {
                stacks.add(stack);
                return;
            }
            int remaining = stack.m_41613_();
            while (remaining > 0) {
                ItemStack part = stack.m_41777_();
                part.m_41764_(Math.min(stack.m_41741_(), remaining));
                remaining -= part.m_41613_();
                stacks.add(part);
            }
        });
        return stacks;
    }
}
