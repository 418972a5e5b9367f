// Stand-in for Minecraft: HolderSet, an ordered set of holders.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    /** stream */
    Stream<Holder<T>> m_203614_();

    /** direct (varargs) */
    @SafeVarargs
    static <T> HolderSet<T> m_205806_(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    final class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) {
            this.contents = contents;
        }

        @Override
        public Stream<Holder<T>> m_203614_() {
            return contents.stream();
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }

        @Override
        public String toString() {
            return "DirectSet" + contents;
        }
    }
}
