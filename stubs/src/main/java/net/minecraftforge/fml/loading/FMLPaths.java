// Stand-in for Forge: the game's folders; the game directory is the working directory unless the host sets it.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDirectory = Path.of("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void setGameDirectory(Path directory) {
        gameDirectory = directory.toAbsolutePath();
    }

    public Path get() {
        return gameDirectory.resolve(relative);
    }
}
