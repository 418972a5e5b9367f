package com.caltedex.magicvalleycompat.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * Expands every chain of actions from a parent, depth first, in the order of the recursion that
 * replays each chain from the parent, but applying each action once to a copy of its prefix's
 * output instead of replaying the prefix.
 */
public final class StoneWorkPathExpander {
    private StoneWorkPathExpander() {
    }

    /**
     * One chain: the full action list from the parent, and the state it yields. Lists built by
     * extend are unmodifiable.
     */
    public record Path<S, A>(List<A> actions, S output) {
    }

    /**
     * Paths extending initialActions by one action or more, each listed before its own extensions;
     * an output that keep refuses ends its path, and no path has more than maxDepth actions.
     */
    public static <S, A> List<Path<S, A>> expand(S parent, List<A> initialActions, List<A> allActions,
                                                 BiFunction<S, A, S> apply, Predicate<S> keep,
                                                 UnaryOperator<S> copy, int maxDepth) {
        // The initial prefix is replayed once, every step on a copy; a step that keep refuses ends
        // every chain through it, so nothing extends it.
        S start = parent;
        for (A action : initialActions) {
            start = apply.apply(copy.apply(start), action);
            if (!keep.test(start)) {
                // A refused prefix gives an empty list, not an exception.
                return new ArrayList<>();
            }
        }
        List<Path<S, A>> paths = new ArrayList<>();
        // Copied, so the recursion never holds the caller's list.
        extend(new ArrayList<>(initialActions), start, allActions, apply, keep, copy, maxDepth, paths);
        return paths;
    }

    private static <S, A> void extend(List<A> prefix, S prefixOutput, List<A> allActions,
                                      BiFunction<S, A, S> apply, Predicate<S> keep,
                                      UnaryOperator<S> copy, int maxDepth, List<Path<S, A>> paths) {
        // With initialActions already at maxDepth or longer, the result is empty. Example: 3
        // actions, an empty prefix and maxDepth 2 give at most 3 + 9 = 12 paths.
        if (prefix.size() >= maxDepth) {
            return;
        }
        for (A action : allActions) {
            // A copy goes in, so the prefix's output stays intact for its next action and its path.
            S output = apply.apply(copy.apply(prefixOutput), action);
            if (!keep.test(output)) {
                continue;
            }
            List<A> actions = new ArrayList<>(prefix.size() + 1);
            actions.addAll(prefix);
            actions.add(action);
            // Added before recursing, so each path precedes its own extensions.
            paths.add(new Path<>(Collections.unmodifiableList(actions), output));
            // actions backs the path's unmodifiable view; it is never added to afterwards, since
            // deeper calls copy it.
            extend(actions, output, allActions, apply, keep, copy, maxDepth, paths);
        }
    }
}
