// Stand-in for JEI: remembers which plugins must run on the client thread for a loading phase.
package mezz.jei.library.load;

import java.util.HashSet;
import java.util.Set;

import mezz.jei.api.IAsyncCompatiblePlugin;
import mezz.jei.api.IModPlugin;

public class IncompatiblePluginStore {
    private final Set<String> incompatible = new HashSet<>();

    public synchronized void markIncompatible(IModPlugin plugin, String phase) {
        incompatible.add(key(plugin, phase));
    }

    /** Plugins without the async marker, or marked for this phase, run on the calling thread. */
    public synchronized boolean isIncompatible(IModPlugin plugin, String phase) {
        return !(plugin instanceof IAsyncCompatiblePlugin) || incompatible.contains(key(plugin, phase));
    }

    private static String key(IModPlugin plugin, String phase) {
        return plugin.getClass().getName() + "|" + phase;
    }
}
