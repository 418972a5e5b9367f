// Stand-in for Minecraft: Registries, the keys of the registries the mod and its stand-ins use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

public final class Registries {
    /** ITEM */
    public static final ResourceKey<Registry<Item>> f_256913_ = key("item");
    /** BLOCK */
    public static final ResourceKey<Registry<Block>> f_256747_ = key("block");
    /** BIOME */
    public static final ResourceKey<Registry<Biome>> f_256952_ = key("worldgen/biome");
    /** DIMENSION */
    public static final ResourceKey<Registry<Level>> f_256858_ = key("dimension");
    /** ENCHANTMENT */
    public static final ResourceKey<Registry<Enchantment>> f_256762_ = key("enchantment");
    /** DAMAGE_TYPE */
    public static final ResourceKey<Registry<DamageType>> f_268580_ = key("damage_type");

    private Registries() {
    }

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation(name));
    }
}
