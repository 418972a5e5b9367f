// Stand-in for Minecraft: ServerFunctionManager, runs datapack functions, including the per-tick ones.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ServerFunctionManager {
    private final MinecraftServer server;
    private final Map<ResourceLocation, CommandFunction> functions = new LinkedHashMap<>();
    private final List<CommandFunction> ticking = new ArrayList<>();

    public ServerFunctionManager(MinecraftServer server) {
        this.server = server;
    }

    /** Adds a function, as a datapack load would; ticking ones are in #minecraft:tick. */
    public void register(CommandFunction function, boolean tick) {
        functions.put(function.m_77981_(), function);
        if (tick) {
            ticking.add(function);
        }
    }

    /** tick: runs every #minecraft:tick function once. */
    public void m_136128_() {
        for (CommandFunction function : ticking) {
            m_136112_(function, m_136129_());
        }
    }

    /** getGameLoopSender: the server at permission 2 with output suppressed. */
    public CommandSourceStack m_136129_() {
        return server.m_129893_().m_81325_(2).m_81324_();
    }

    /** execute: runs every command line of the function; returns how many ran. */
    public int m_136112_(CommandFunction function, CommandSourceStack source) {
        int executed = 0;
        for (String command : function.commands()) {
            server.m_129892_().m_230957_(source, command);
            executed++;
        }
        return executed;
    }
}
