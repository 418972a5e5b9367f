// Stand-in for Minecraft: CommandSourceStack, who runs a command: feedback target, level, permission, entity.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, String textName,
                              MinecraftServer server, Entity entity) {
        this(source, level, permissionLevel, textName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, String textName,
                               MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int permissionLevel) {
        // Always returns a new stack here, while the game returns this same stack when the level
        // is unchanged.
        return new CommandSourceStack(source, level, permissionLevel, textName, server, entity, silent);
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(source, level, permissionLevel, textName, server, entity, true);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // This stub ignores allowLogging; in the game, true also relays the message to operators
        // when the source informs admins.
        if (source.m_6999_() && !silent) {
            source.m_213846_(message.get());
        }
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        if (source.m_7028_() && !silent) {
            source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
        }
    }
}
