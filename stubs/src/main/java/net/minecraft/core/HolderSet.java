// Stand-in for Minecraft: HolderSet, an ordered set of holders.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    /** stream */
    Stream<Holder<T>> m_203614_();

    /** size */
    int m_203632_();

    /** get */
    Holder<T> m_203662_(int index);

    /** contains */
    boolean m_203333_(Holder<T> holder);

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
        public int m_203632_() {
            return contents.size();
        }

        @Override
        public Holder<T> m_203662_(int index) {
            return contents.get(index);
        }

        @Override
        public boolean m_203333_(Holder<T> holder) {
            return contents.contains(holder);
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
