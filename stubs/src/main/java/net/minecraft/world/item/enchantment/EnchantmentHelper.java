// Stand-in for Minecraft: net.minecraft.world.item.enchantment.EnchantmentHelper, reads a stack's enchantments.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Enchantments of the stack's "Enchantments" tag list, resolved through the enchantment registry. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        // Always reads the stack's own list; the game reads stored enchantments for enchanted
        // books.
        return m_44882_(stack.m_41785_());
    }

    public static Map<Enchantment, Integer> m_44882_(ListTag list) {
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("id"));
            Enchantment enchantment = id == null ? null : BuiltInRegistries.f_256876_.m_7745_(id);
            if (enchantment != null) {
                enchantments.put(enchantment, Math.max(0, Math.min(255, entry.m_128451_("lvl"))));
            }
        }
        return enchantments;
    }
}
