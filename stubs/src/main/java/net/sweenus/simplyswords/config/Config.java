// Stand-in for Simply Swords: config access that reads a category's JSON file on every fetch.
package net.sweenus.simplyswords.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

public class Config {
    /** Loaded values per "valueType:category"; a plain map, so concurrent fetches can race. */
    private static final Map<String, JsonObject> VALUES = new HashMap<>();

    /** A float option of a category, fetched (and so read from disk) on every call. */
    public static float getFloat(String key, String category, float defaultValue) {
        safeValueFetch("float", category);
        JsonObject values = VALUES.get("float:" + category);
        return values.has(key) ? values.get(key).getAsFloat() : defaultValue;
    }

    public static void safeValueFetch(String valueType, String category) {
        Path file = FMLPaths.CONFIGDIR.get().resolve("simplyswords_extra").resolve(category + ".json");
        JsonObject values;
        try {
            values = Files.exists(file)
                    ? JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                    : new JsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        VALUES.put(valueType + ":" + category, values);
    }
}
