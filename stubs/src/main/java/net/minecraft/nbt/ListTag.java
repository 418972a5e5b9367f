// Stand-in for Minecraft: ListTag, an NBT list whose elements all share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() {
        this(new ArrayList<>(), TAG_END);
    }

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    /** getElementType */
    public int m_7264_() {
        return type;
    }

    // The first element fixes the list's type; a different type is refused, as in vanilla.
    private boolean accepts(Tag tag) {
        if (tag.m_7060_() == TAG_END) {
            return false;
        }
        if (type == TAG_END) {
            type = tag.m_7060_();
            return true;
        }
        return type == tag.m_7060_();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        Tag old = list.get(index);
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        list.set(index, tag);
        return old;
    }

    @Override
    public void add(int index, Tag tag) {
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return old;
    }

    @Override
    public int size() {
        return list.size();
    }

    /** getCompound: an empty compound when the element is not one. */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeByte(list.isEmpty() ? TAG_END : type);
        output.writeInt(list.size());
        for (Tag tag : list) {
            tag.m_6434_(output);
        }
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_() {
        List<Tag> copy = new ArrayList<>(list.size());
        list.forEach(tag -> copy.add(tag.m_6426_()));
        return new ListTag(copy, type);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ListTag tag && list.equals(tag.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        // This gives "[a, b]" with a space after each comma, whereas vanilla's string form has no
        // spaces, as in "[a,b]".
        return list.toString();
    }
}
