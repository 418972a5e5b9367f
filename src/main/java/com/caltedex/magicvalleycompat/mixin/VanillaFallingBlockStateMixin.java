/*
 * Redirects the Block id lookup inside FallingBlockEntity's m_141965_, so the falling block's
 * state comes from VanillaConnectionBlockStates.byId instead.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.VanillaConnectionBlockStates;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FallingBlockEntity.class)
public abstract class VanillaFallingBlockStateMixin {
    /**
     * Resolves the falling block's state id through the connection's
     * block-state mapping.
     */
    @Redirect(method = "m_141965_",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;m_49803_(I)Lnet/minecraft/world/level/block/state/BlockState;"),
            remap = false)
    private BlockState magicValleyCompat$readFallingBlock(int id) {
        // No active() check is made here, unlike the chunk and level-event redirects; byId
        // receives every id, whatever the connection state.
        return VanillaConnectionBlockStates.byId(id);
    }
}
