package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.VanillaBlockStateContext;
import com.caltedex.magicvalleycompat.client.VanillaBlockStates;

import net.minecraft.core.IdMapper;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the vanilla block-state context is active, lookups in the global
 * block-state id map decode ids through the vanilla mapping.
 */
@Mixin(IdMapper.class)
public abstract class VanillaPacketBlockStateIdsMixin {
    /**
     * The hook sits on every id-mapper lookup, so the identity check against the global
     * block-state map keeps other mappers unaffected.
     */
    @Inject(method = "m_7942_", at = @At("HEAD"), cancellable = true, remap = false)
    private void magicValleyCompat$readWireState(int id, CallbackInfoReturnable<Object> callback) {
        // Both conditions must hold; outside the context the original lookup runs.
        if (VanillaBlockStateContext.active() && (Object) this == Block.f_49791_) {
            callback.setReturnValue(VanillaBlockStates.byId(id));
        }
    }
}
