// Stand-in for Minecraft: PackRepository, the available and selected pack ids (no pack contents).
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PackRepository {
    private final Set<String> available = new LinkedHashSet<>();
    private final List<String> selected = new ArrayList<>();

    public PackRepository(String... availableIds) {
        Collections.addAll(available, availableIds);
    }

    public void addAvailable(String id) {
        available.add(id);
    }

    /** setSelected: unknown ids are ignored, as in vanilla. */
    public void m_10509_(Collection<String> ids) {
        selected.clear();
        ids.stream().filter(available::contains).distinct().forEach(selected::add);
    }

    /** getAvailableIds */
    public Collection<String> m_10514_() {
        return Collections.unmodifiableSet(available);
    }

    /** getSelectedIds */
    public Collection<String> m_10523_() {
        return Collections.unmodifiableList(selected);
    }
}
