/*
 * Helpers with no file access: one edits a parsed Embeddium JSON tree in place, and the other does
 * a single text replacement. ClientPerformanceDefaults handles all reading and writing.
 */
package com.caltedex.magicvalleycompat.client;

import com.google.gson.JsonObject;

/** Applies the preset values to the Embeddium and Sodium Extras configuration contents. */
final class ClientPerformancePresetConfig {
    private ClientPerformancePresetConfig() {
    }

    static boolean applyEmbeddiumDefaults(JsonObject root, int processors) {
        JsonObject quality = root.getAsJsonObject("quality");
        JsonObject advanced = root.getAsJsonObject("advanced");
        JsonObject performance = root.getAsJsonObject("performance");
        // All three sections must be present before anything is edited, so a false result means
        // the tree was left unmodified.
        if (quality == null || advanced == null || performance == null) {
            return false;
        }

        quality.addProperty("weather_quality", "FAST");
        quality.addProperty("leaves_quality", "FAST");
        quality.addProperty("enable_vignette", false);
        advanced.addProperty("cpu_render_ahead_limit", 2);
        // Half the processor count, clamped to between 2 and 4. For example, 16 gives 8 and then
        // 4, 6 gives 3, and 1 gives 0 and then 2.
        int chunkThreads = Math.max(2, Math.min(4, Math.max(1, processors) / 2));
        performance.addProperty("chunk_builder_threads", chunkThreads);
        performance.addProperty("always_defer_chunk_updates_v2", true);
        performance.addProperty("animate_only_visible_textures", true);
        performance.addProperty("use_entity_culling", true);
        return true;
    }

    static String applySodiumExtrasDefaults(String original) {
        // Matches this exact text only. Other spacing, or a value other than SLOW, leaves the
        // content unchanged.
        return original.replace("chunkFadeSpeed = \"SLOW\"", "chunkFadeSpeed = \"FAST\"");
    }
}
