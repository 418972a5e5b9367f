/*
 * Captures what is written to standard error while an action runs, and counts how often a
 * substring appears in text.
 */
package com.caltedex.magicvalleycompat;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

/** What the loggers (slf4j-simple, on standard error) print while an action runs. */
public final class TestLogs {
    private TestLogs() {
    }

    public static String stderr(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(original);
        }
        return out.toString();
    }

    public static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so counting "," in "x,y," splits into 3
        // pieces, minus 1 gives 2; quoting makes the part literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
