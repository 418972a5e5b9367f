// Stand-in for Mojang Brigadier: CommandSyntaxException, thrown for unknown or malformed commands.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        // This never records a stack trace, while Brigadier's exception records one by default.
        super(message, null, false, false);
    }
}
