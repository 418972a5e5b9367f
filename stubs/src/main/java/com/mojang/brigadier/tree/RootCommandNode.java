// Stand-in for Mojang Brigadier: RootCommandNode, the nameless root of a dispatcher's tree.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, source -> true);
    }

    @Override
    public String getName() {
        return "";
    }
}
