// Stand-in for Mojang Brigadier: CommandContext, the source and input of one execution.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Command<S> command;

    public CommandContext(S source, String input, Command<S> command) {
        this.source = source;
        this.input = input;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public Command<S> getCommand() {
        return command;
    }
}
