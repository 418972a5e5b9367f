/*
 * Intercepts the point where ClientPacketListener applies a synced entity data list and picks a
 * translator by the target entity's class. Besides the data and values, the redirect receives the
 * packet. It uses the packet's entity id to look the entity up in the client level. Each path
 * applies exactly one list, translated or not.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.VanillaConnectionBlockStates;
import com.caltedex.magicvalleycompat.client.VanillaPlayerData;
import com.caltedex.magicvalleycompat.client.VanillaTextDisplayData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * While a vanilla connection is active, synced entity data of players and
 * text displays is translated before it is applied; other entities are
 * left unchanged.
 */
@Mixin(ClientPacketListener.class)
public abstract class VanillaTextDisplayDataMixin {
    @Redirect(method = "m_6455_",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/network/syncher/SynchedEntityData;m_135356_(Ljava/util/List;)V"),
            remap = false)
    private void magicValleyCompat$readVanillaEntityData(SynchedEntityData data,
                                                         List<SynchedEntityData.DataValue<?>> values,
                                                         ClientboundSetEntityDataPacket packet) {
        // Without an active connection, or without a client level to look the entity up in, the
        // values are applied as received.
        if (!VanillaConnectionBlockStates.active() || Minecraft.m_91087_().f_91073_ == null) {
            data.m_135356_(values);
            return;
        }
        // If no entity has that id, neither instanceof test matches, and the final branch applies
        // the values untranslated.
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(packet.f_133143_());
        // Players are tested before text displays, and any other entity class gets the untouched
        // list.
        if (entity instanceof Player) {
            data.m_135356_(VanillaPlayerData.translate(values));
        } else if (entity instanceof Display.TextDisplay) {
            data.m_135356_(VanillaTextDisplayData.translate(values));
        } else {
            data.m_135356_(values);
        }
    }
}
