// Stand-in for Minecraft: net.minecraft.world.item.enchantment.Enchantment, an enchantment type.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
