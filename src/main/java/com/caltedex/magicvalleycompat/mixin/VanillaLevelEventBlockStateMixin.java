package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.VanillaBlockStates;
import com.caltedex.magicvalleycompat.client.VanillaConnectionBlockStates;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ClientPacketListener.class)
public abstract class VanillaLevelEventBlockStateMixin {
    /**
     * Level event 2001 (block break effect) carries a block-state id; while a
     * vanilla connection is active it is decoded through the vanilla mapping
     * and re-encoded as a local id.
     */
    @Redirect(method = "m_7704_",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/network/protocol/game/ClientboundLevelEventPacket;m_132278_()I"),
            remap = false)
    private int magicValleyCompat$readBreakEffect(ClientboundLevelEventPacket packet) {
        int data = packet.m_132278_();
        // Only event 2001 carries a block-state id; other events' data passes through so their
        // meaning is kept.
        return packet.m_132277_() == 2001
                && VanillaConnectionBlockStates.active()
                ? Block.m_49956_(VanillaBlockStates.byId(data)) : data;
    }
}
