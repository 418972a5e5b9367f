// Stand-in for Mana and Artifice: spell casting, with the shared list of registered spell adjusters.
package com.mna.spells;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class SpellCaster {
    /** Adjusts a spell item when its condition holds; the caster is given to two-argument adjusters. */
    public record SpellAdjuster(Predicate<ItemStack> condition, BiConsumer<ItemStack, LivingEntity> adjuster) {}

    // A plain ArrayList that addons add to from parallel mod setup.
    private static final ArrayList<SpellAdjuster> adjusters = new ArrayList<>();

    public static void registerAdjuster(Predicate<ItemStack> condition, Consumer<ItemStack> adjuster) {
        adjusters.add(new SpellAdjuster(condition, (spell, caster) -> adjuster.accept(spell)));
    }

    public static void registerAdjuster(Predicate<ItemStack> condition, BiConsumer<ItemStack, LivingEntity> adjuster) {
        adjusters.add(new SpellAdjuster(condition, adjuster));
    }

    public static void applyAdjusters(ItemStack spell, LivingEntity caster) {
        for (SpellAdjuster entry : adjusters) {
            if (entry.condition().test(spell)) {
                entry.adjuster().accept(spell, caster);
            }
        }
    }
}
