// Stand-in for Minecraft: a player as the client sees it, with its player-list entry (skin, cape).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private PlayerInfo f_108546_; // playerInfo, looked up once

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
    }

    /** getPlayerInfo: asks the connection, which vanilla assumes is there. */
    protected PlayerInfo m_108558_() {
        if (f_108546_ == null) {
            f_108546_ = Minecraft.m_91087_().m_91403_().m_104949_(m_20148_());
        }
        return f_108546_;
    }

    /** getCloakTextureLocation: the cape of the player-list entry, or none. */
    public ResourceLocation m_108561_() {
        PlayerInfo info = m_108558_();
        return info == null ? null : info.m_105337_();
    }
}
