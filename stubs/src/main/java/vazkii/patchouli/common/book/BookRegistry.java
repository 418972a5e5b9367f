// Stand-in for Patchouli: scans every mod for patchouli_books/<name>/book.json and registers the books.
package vazkii.patchouli.common.book;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

import vazkii.patchouli.xplat.XplatModContainer;

public class BookRegistry {
    public static final BookRegistry INSTANCE = new BookRegistry();
    public final Map<ResourceLocation, JsonObject> books = new LinkedHashMap<>();

    public void init(Collection<XplatModContainer> mods) {
        Map<ResourceLocation, JsonObject> foundBooks = new LinkedHashMap<>();
        for (XplatModContainer mod : mods) {
            String id = mod.getId();
            Path root = mod.getRootPath();
            Path booksDir = root.resolve("data").resolve(id).resolve("patchouli_books");
            if (!Files.isDirectory(booksDir)) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> walk = Files.walk(booksDir)) {
                files = walk.filter(Files::isRegularFile).sorted().toList();
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            for (Path file : files) {
                if (!lambda$init$1(id, foundBooks, mod, root, file)) {
                    break;
                }
            }
        }
        books.putAll(foundBooks);
    }

    /** The file visitor of init; true continues the scan. An invalid book.json throws. */
    private static boolean lambda$init$1(String modId, Map<ResourceLocation, JsonObject> foundBooks,
            XplatModContainer mod, Path root, Path file) {
        if (!file.getFileName().toString().equals("book.json")) {
            return true;
        }
        String bookName = file.getParent().getFileName().toString();
        try {
            // A book.json that fails to parse or read escapes init here and ends the whole scan,
            // whereas Patchouli logs the failing book and skips it.
            JsonObject book = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            foundBooks.put(new ResourceLocation(modId, bookName), book);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return true;
    }
}
