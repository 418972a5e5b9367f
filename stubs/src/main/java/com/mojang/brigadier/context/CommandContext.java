// Stand-in for Mojang Brigadier: CommandContext, the source and input of one execution.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

public class CommandContext<S> {
    private final S source;

    /**
     * The input and command are dropped here, while Brigadier's context keeps them.
     */
    public CommandContext(S source, String input, Command<S> command) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
