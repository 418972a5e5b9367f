// Stand-in for Mojang Brigadier: CommandDispatcher, registers literal trees and executes space-separated input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    // Walks the tree word by word; a node the source may not use counts as unknown, as in Brigadier.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        // Brigadier rejects leading or doubled spaces, but this stub trims and collapses them.
        String trimmed = input.trim();
        if (!trimmed.isEmpty()) {
            for (String word : trimmed.split(" +")) {
                CommandNode<S> child = node.getChild(word);
                if (child == null || !child.canUse(source)) {
                    throw new CommandSyntaxException("Unknown or incomplete command: " + input);
                }
                node = child;
            }
        }
        Command<S> command = node.getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, input, command));
    }
}
