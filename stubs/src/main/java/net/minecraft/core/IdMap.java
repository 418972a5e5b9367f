// Stand-in for Minecraft: IdMap, a two-way mapping between values and integer ids.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    /** DEFAULT: id returned for an unmapped value. */
    int f_194535_ = -1;

    /** getId */
    int m_7447_(T value);

    /** byId */
    T m_7942_(int id);

    /** size */
    int m_13562_();
}
