// Stand-in for Minecraft: CommandFunction, a datapack function: an id and its command lines.
package net.minecraft.commands;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class CommandFunction {
    private final ResourceLocation id;
    private final List<String> commands;

    public CommandFunction(ResourceLocation id, List<String> commands) {
        this.id = id;
        this.commands = List.copyOf(commands);
    }

    /** getId */
    public ResourceLocation m_77981_() {
        return id;
    }

    /** The command lines, in order. */
    public List<String> commands() {
        return commands;
    }
}
