// Stand-in for Minecraft: one player-list entry on the client (profile and cape texture).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile f_105299_; // profile
    private ResourceLocation capeLocation; // from the skin manager once the textures loaded

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.f_105299_ = profile;
    }

    public GameProfile m_105312_() {
        return f_105299_;
    }

    /** getCapeLocation */
    public ResourceLocation m_105337_() {
        return capeLocation;
    }

    /** Records the cape texture the skin manager loaded for this profile. */
    public void setCapeLocation(ResourceLocation capeLocation) {
        this.capeLocation = capeLocation;
    }
}
