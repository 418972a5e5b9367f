// Stand-in for Minecraft: net.minecraft.world.level.block.DispenserBlock, with the per-item dispense behaviours.
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class DispenserBlock extends Block {
    public static final Map<Item, DispenseItemBehavior> f_52661_ = createRegistry();

    /**
     * Adds no properties, so this stub's dispenser has one state; the game's has facing and
     * triggered properties.
     */
    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    private static Map<Item, DispenseItemBehavior> createRegistry() {
        Object2ObjectOpenHashMap<Item, DispenseItemBehavior> map = new Object2ObjectOpenHashMap<>();
        map.defaultReturnValue(new DefaultDispenseItemBehavior());
        return map;
    }

    public static void m_52672_(ItemLike item, DispenseItemBehavior behavior) {
        f_52661_.put(item.m_5456_(), behavior);
    }
}
