// Stand-in for Minecraft: ServerPlayer, a player on the server: connection, level, teleport and messages.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player implements CommandSource {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    private final List<Component> chatMessages = new ArrayList<>();
    private final List<Component> actionBarMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** teleportTo: moves the player, changing level when the target is another dimension. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel current = m_284548_();
        if (level != current) {
            current.removeEntity(this);
            level.m_8834_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    /** sendSystemMessage: shown in chat. */
    @Override
    public void m_213846_(Component message) {
        // This stub only records the message. Minecraft also sends it to the client over the
        // connection.
        chatMessages.add(message);
    }

    /** displayClientMessage: action bar or chat. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) {
            actionBarMessages.add(message);
        } else {
            chatMessages.add(message);
        }
    }

    /** Chat messages this player has received, oldest first. */
    public List<Component> chatMessages() {
        return Collections.unmodifiableList(chatMessages);
    }

    /** Action-bar messages this player has received, oldest first. */
    public List<Component> actionBarMessages() {
        return Collections.unmodifiableList(actionBarMessages);
    }

    /** createCommandSourceStack: the player's own permission level. */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_284548_(), f_8924_.m_129944_(m_36316_()), m_36316_().getName(), f_8924_, this);
    }

    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }
}
