// Stand-in for Forge: a player's right-click on an item, a block or an entity; cancelable with a result.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final ItemStack itemStack;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, ItemStack itemStack) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.itemStack = itemStack;
    }

    /**
     * Returns the stack given to the constructor, while Forge reads the player's item in the
     * event's hand.
     */
    public ItemStack getItemStack() {
        return itemStack;
    }

    public BlockPos getPos() {
        return pos;
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        cancellationResult = result;
    }

    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand, ItemStack itemStack) {
            super(player, hand, player.m_20183_(), itemStack);
        }
    }

    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, ItemStack itemStack) {
            super(player, hand, pos, itemStack);
        }
    }

    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target, ItemStack itemStack) {
            super(player, hand, target.m_20183_(), itemStack);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
