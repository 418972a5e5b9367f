/*
 * Decision rules that take only strings and booleans. shouldSkip checks, in order: the pack-hidden
 * flag, the exact ae2 facade path, any enderio path containing spawner, and tconstruct tools or
 * parts with custom data.
 */
package com.caltedex.magicvalleycompat.client;

/** Dependency-free rules for the JEI ingredient prefilter. */
public final class JeiIngredientPrefilterPolicy {
    private JeiIngredientPrefilterPolicy() {
    }

    public static boolean shouldSkip(
            String namespace,
            String path,
            boolean hiddenByPack,
            boolean tinkerToolOrPart,
            boolean hasCustomData) {
        if (hiddenByPack) {
            return true;
        }
        if ("ae2".equals(namespace) && "facade".equals(path)) {
            return true;
        }
        // path is dereferenced only when the namespace is enderio.
        if ("enderio".equals(namespace) && path.contains("spawner")) {
            return true;
        }
        return "tconstruct".equals(namespace) && tinkerToolOrPart && hasCustomData;
    }

    /**
     * Uses the same tconstruct condition as the last rule in shouldSkip, so callers can tell which
     * skipped items came from that case.
     */
    public static boolean wasTinkerVariantPrefiltered(String namespace, boolean tinkerToolOrPart, boolean hasCustomData) {
        return "tconstruct".equals(namespace) && tinkerToolOrPart && hasCustomData;
    }
}
