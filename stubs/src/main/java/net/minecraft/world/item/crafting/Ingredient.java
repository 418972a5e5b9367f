// Stand-in for Minecraft: net.minecraft.world.item.crafting.Ingredient, a recipe input matching item stacks.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    protected Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        ItemStack[] kept = Arrays.stream(stacks).filter(stack -> !stack.m_41619_()).toArray(ItemStack[]::new);
        return kept.length == 0 ? f_43901_ : new Ingredient(kept);
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public ItemStack[] m_43908_() {
        return items;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        for (ItemStack item : items) {
            if (item.m_41720_() == stack.m_41720_()) {
                return true;
            }
        }
        return stack.m_41619_() && items.length == 0;
    }
}
