// Stand-in for Minecraft: BuiltInRegistries, the static item and block registries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * These registries start empty here, whereas vanilla fills them with the game's entries at
 * bootstrap.
 */
public final class BuiltInRegistries {
    /** ITEM */
    public static final DefaultedRegistry<Item> f_257033_ = new DefaultedMappedRegistry<>("air", Registries.f_256913_);
    /** BLOCK */
    public static final DefaultedRegistry<Block> f_256975_ = new DefaultedMappedRegistry<>("air", Registries.f_256747_);
    /** ENCHANTMENT */
    public static final Registry<Enchantment> f_256876_ = new MappedRegistry<>(Registries.f_256762_);

    private BuiltInRegistries() {
    }
}
