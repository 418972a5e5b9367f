/*
 * Redirects the first PalettedContainer read call in LevelChunkSection's m_63004_, so a vanilla
 * connection can route that read elsewhere. The ordinal = 0 limits the redirect to that one call
 * site; later reads in the method are untouched. When no connection is active, the redirect
 * performs the same call it replaced.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.VanillaBlockStates;
import com.caltedex.magicvalleycompat.client.VanillaConnectionBlockStates;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Reads the block-state container of incoming chunk sections through the
 * vanilla block-state mapping while a vanilla connection is active.
 */
@Mixin(LevelChunkSection.class)
public abstract class VanillaChunkBlockStatesMixin {
    @Redirect(method = "m_63004_",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/chunk/PalettedContainer;m_63118_(Lnet/minecraft/network/FriendlyByteBuf;)V",
                    ordinal = 0),
            remap = false)
    private void magicValleyCompat$readVanillaSection(PalettedContainer<BlockState> states,
                                                      FriendlyByteBuf input) {
        // Checked on every section read, so a change in connection state applies from the next
        // section that is read.
        if (VanillaConnectionBlockStates.active()) {
            VanillaBlockStates.readSection(states, input);
        } else {
            states.m_63118_(input);
        }
    }
}
