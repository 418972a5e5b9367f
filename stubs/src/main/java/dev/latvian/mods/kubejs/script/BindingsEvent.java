// Stand-in for KubeJS: collects the names scripts can use (classes, constants) for one script type.
package dev.latvian.mods.kubejs.script;

import java.util.LinkedHashMap;
import java.util.Map;

public class BindingsEvent {
    private final Map<String, Object> bindings = new LinkedHashMap<>();

    public void add(String name, Object value) {
        // Binding a class initializes it, as the script engine does when it wraps the class.
        if (value instanceof Class<?> type) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException exception) {
                throw new IllegalStateException("Cannot bind " + name, exception);
            }
        }
        bindings.put(name, value);
    }

    public Map<String, Object> getBindings() {
        return Map.copyOf(bindings);
    }
}
