/*
 * Tells whether a candidate path from ars_controle is the one book.json to skip. Any other mod id,
 * or a null path, is never skipped.
 */
package com.caltedex.magicvalleycompat.patchouli;

import java.nio.file.Path;

public final class ArsControleBookPolicy {

    private static final String MOD_ID = "ars_controle";
    private static final String INVALID_BOOK_PATH =
            "/data/ars_controle/patchouli_books/ars_controle/book.json";

    private ArsControleBookPolicy() {}

    public static boolean shouldSkip(String modId, Path candidate) {
        if (!MOD_ID.equals(modId) || candidate == null) return false;

        // Backslashes become slashes so Windows-style paths match. A relative
        // "data/ars_controle/.../book.json" matches through the second test, which drops the
        // leading slash.
        String normalized = candidate.toString().replace('\\', '/');
        return normalized.endsWith(INVALID_BOOK_PATH)
                || normalized.equals(INVALID_BOOK_PATH.substring(1));
    }
}
