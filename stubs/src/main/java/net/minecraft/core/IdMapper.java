// Stand-in for Minecraft: net.minecraft.core.IdMapper, a two-way map between values and dense int ids.
package net.minecraft.core;

import com.google.common.collect.Iterators;

import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class IdMapper<T> implements IdMap<T> {
    private int nextId;
    // Values are compared by identity, as in the game (block states have no equals).
    private final Reference2IntOpenHashMap<T> tToId;
    private final List<T> idToT;

    public IdMapper() {
        this(512);
    }

    public IdMapper(int expectedSize) {
        this.idToT = new ArrayList<>(expectedSize);
        this.tToId = new Reference2IntOpenHashMap<>(expectedSize);
        this.tToId.defaultReturnValue(-1);
    }

    /** addMapping */
    public void m_122664_(T value, int id) {
        this.tToId.put(value, id);
        while (this.idToT.size() <= id) {
            this.idToT.add(null);
        }
        this.idToT.set(id, value);
        if (this.nextId <= id) {
            this.nextId = id + 1;
        }
    }

    /** add: the next free id. */
    public void m_122667_(T value) {
        this.m_122664_(value, this.nextId);
    }

    /** getId: -1 for an unknown value. */
    @Override
    public int m_7447_(T value) {
        return this.tToId.getInt(value);
    }

    /** byId: null for an unknown id. */
    @Override
    public final T m_7942_(int id) {
        return id >= 0 && id < this.idToT.size() ? this.idToT.get(id) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return Iterators.filter(this.idToT.iterator(), Objects::nonNull);
    }

    /** size */
    @Override
    public int m_13562_() {
        return this.tToId.size();
    }
}
