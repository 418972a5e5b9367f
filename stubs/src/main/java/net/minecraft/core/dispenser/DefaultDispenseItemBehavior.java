// Stand-in for Minecraft: DefaultDispenseItemBehavior, ejects one item of the stack in front of the dispenser.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    /** dispense: execute, then (in vanilla) sound and particles. */
    @Override
    public final ItemStack m_6115_(BlockSource source, ItemStack stack) {
        return m_7498_(source, stack);
    }

    /** execute: splits one item off and drops it; returns what stays in the dispenser. */
    protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
        if (stack.m_41619_()) {
            return stack;
        }
        ItemStack one = stack.m_41777_();
        one.m_41764_(1);
        stack.m_41764_(stack.m_41613_() - 1);
        spawnItem(source.m_7727_(), one, source.m_7961_());
        return stack;
    }

    /** spawnItem: the item lands in the level at the dispenser. */
    protected void spawnItem(ServerLevel level, ItemStack stack, BlockPos pos) {
        // Vanilla spawns a moving item entity out of the facing side; this stub drops it at pos.
        level.dropItem(pos, stack);
    }
}
