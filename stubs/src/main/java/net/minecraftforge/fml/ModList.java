// Stand-in for Forge: the list of loaded mods (filled by the host from mods.toml files).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModInfo> mods = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Forge's ModList has no such method, as the loader fills it; here, adding an id that is
     * already present replaces its entry.
     */
    public void add(String modId, String version) {
        mods.removeIf(mod -> mod.getModId().equals(modId));
        mods.add(new ModInfo(modId, version));
    }

    public void remove(String modId) {
        mods.removeIf(mod -> mod.getModId().equals(modId));
    }

    public boolean isLoaded(String modId) {
        return mods.stream().anyMatch(mod -> mod.getModId().equals(modId));
    }

    public List<ModInfo> getMods() {
        return List.copyOf(mods);
    }

    public static final class ModInfo {
        private final String modId;
        private final String version;

        ModInfo(String modId, String version) {
            this.modId = modId;
            this.version = version;
        }

        public String getModId() {
            return modId;
        }

        public String getVersion() {
            return version;
        }
    }
}
