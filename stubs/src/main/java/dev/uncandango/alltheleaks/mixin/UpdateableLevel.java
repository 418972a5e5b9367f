// Stand-in for AllTheLeaks: objects that hold a level or entity and are tracked so they can be updated or cleared.
package dev.uncandango.alltheleaks.mixin;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public interface UpdateableLevel {
    /** Tracked instances by identity hash; callers synchronize on the map. */
    Map<Integer, WeakReference<Object>> INSTANCES = new HashMap<>();

    static void track(Object instance) {
        synchronized (INSTANCES) {
            INSTANCES.put(System.identityHashCode(instance), new WeakReference<>(instance));
        }
    }
}
