/*
 * Records input-to-output links by reference identity rather than equals, then answers whether a
 * given value links back to any of a set of values. A repeated link is stored once and counted
 * once.
 */
package com.caltedex.magicvalleycompat.performance;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Identity-semantics index for one-step compression inverses.
 *
 * <p>Outputs are retrieved first, then probe inputs are tested for membership.</p>
 */
public final class CompressionReversibilityIndex<T> {

    /**
     * Both the map and each value set compare with ==, so two equal but distinct objects are
     * separate keys and separate members.
     */
    private final Map<T, Set<T>> outputsByInput = new IdentityHashMap<>();
    private int linkCount;

    public void add(T input, T output) {
        var outputs = outputsByInput.computeIfAbsent(input,
                ignored -> Collections.newSetFromMap(new IdentityHashMap<>()));
        if (outputs.add(output)) linkCount++;
    }

    /**
     * The first argument is used as a key: after add(a, b) and add(b, a), hasInverse(b, [a]) is
     * true. When testOutput has no links, it returns false without reading testInputs.
     */
    public boolean hasInverse(T testOutput, Iterable<T> testInputs) {
        Set<T> candidateOutputs = outputsByInput.get(testOutput);
        if (candidateOutputs == null) return false;

        for (T testInput : testInputs) {
            if (candidateOutputs.contains(testInput)) return true;
        }
        return false;
    }

    public int inputCount() { return outputsByInput.size(); }
    public int linkCount() { return linkCount; }
}
