// Stand-in for Minecraft: the client side of the play connection, handling packets from the server.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientPacketListener {
    private static Entity blue_skies$lastRidden; // added by Blue Skies' mixin: the last entity the player rode

    private final Minecraft f_104888_; // minecraft
    private final Connection f_104885_; // connection
    private final GameProfile f_104886_; // localGameProfile
    private final Map<UUID, PlayerInfo> f_104892_ = new ConcurrentHashMap<>(); // playerInfoMap
    private final RecipeManager f_104904_ = new RecipeManager(); // recipeManager
    private RegistryAccess f_104899_ = RegistryAccess.EMPTY; // registryAccess, replaced by the login packet's

    public ClientPacketListener(Minecraft minecraft, Connection connection, GameProfile localGameProfile) {
        this.f_104888_ = minecraft;
        this.f_104885_ = connection;
        this.f_104886_ = localGameProfile;
    }

    public Connection m_104910_() {
        return f_104885_;
    }

    /** getLocalGameProfile */
    public GameProfile m_105144_() {
        return f_104886_;
    }

    public RegistryAccess m_105152_() {
        return f_104899_;
    }

    /** The registries the server sent at login. */
    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.f_104899_ = registryAccess;
    }

    public RecipeManager m_105141_() {
        return f_104904_;
    }

    /** getPlayerInfo: the player-list entry, null until the server listed the player. */
    public PlayerInfo m_104949_(UUID id) {
        return f_104892_.get(id);
    }

    /** Adds a player-list entry (what a player-info update packet does). */
    public void addPlayerInfo(PlayerInfo info) {
        f_104892_.put(info.m_105312_().getId(), info);
    }

    /** onDisconnect: leaves the level. */
    public void m_7026_(Component reason) {
        // Shows the title screen; Minecraft shows a screen with the reason.
        f_104888_.m_91320_(null);
    }

    /** handleSetTime: vanilla writes straight into the client level. */
    public void m_7885_(ClientboundSetTimePacket packet) {
        // Runs on the calling thread; Minecraft first moves each packet onto the client thread.
        ClientLevel level = f_104888_.f_91073_;
        level.m_104637_(packet.m_133358_());
        level.m_104746_(packet.m_133361_());
    }

    /** handleSetEntityData */
    public void m_6455_(ClientboundSetEntityDataPacket packet) {
        Entity entity = f_104888_.f_91073_.m_6815_(packet.f_133143_());
        if (entity != null) {
            entity.m_20088_().m_135356_(packet.f_252502_());
        }
    }

    /** handleLevelEvent */
    public void m_7704_(ClientboundLevelEventPacket packet) {
        f_104888_.f_91073_.m_5898_(null, packet.m_132277_(), packet.m_132279_(), packet.m_132278_());
    }
}
