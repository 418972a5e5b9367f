// Stand-in for Minecraft: DispenseItemBehavior, what a dispenser does with a stack.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface DispenseItemBehavior {
    /** NOOP: leaves the stack in the dispenser. */
    DispenseItemBehavior f_123393_ = (source, stack) -> stack;

    /** dispense */
    ItemStack m_6115_(BlockSource source, ItemStack stack);
}
