// Stand-in for Minecraft: CompoundTag, an NBT map of named tags with typed getters (defaults on a miss).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() {
        this(new HashMap<>());
    }

    CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.m_128679_(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, LongTag.m_128882_(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    /** putUUID: stored as four ints. */
    public void m_128362_(String key, UUID value) {
        tags.put(key, NbtUtils.m_129226_(value));
    }

    /** getTagType: 0 when absent. */
    public byte m_128435_(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.m_7060_();
    }

    /** contains(key, type): type 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        int actual = m_128435_(key);
        if (actual == type) {
            return true;
        }
        return type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    private NumericTag number(String key) {
        return m_128425_(key, TAG_ANY_NUMERIC) ? (NumericTag) tags.get(key) : null;
    }

    /** getInt */
    public int m_128451_(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0 : tag.m_7047_();
    }

    /** getLong */
    public long m_128454_(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0L : tag.m_7046_();
    }

    /** getString */
    public String m_128461_(String key) {
        return m_128425_(key, TAG_STRING) ? tags.get(key).m_7916_() : "";
    }

    /** getCompound: a new, unattached compound when absent. */
    public CompoundTag m_128469_(String key) {
        return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    /** getList: a new empty list when absent or of another element type. */
    public ListTag m_128437_(String key, int elementType) {
        if (m_128435_(key) == TAG_LIST) {
            ListTag list = (ListTag) tags.get(key);
            if (list.isEmpty() || list.m_7264_() == elementType) {
                return list;
            }
        }
        return new ListTag();
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        Tag tag = tags.get(key);
        return tag instanceof IntArrayTag array && array.size() == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        return NbtUtils.m_129233_(tags.get(key));
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            Tag tag = entry.getValue();
            output.writeByte(tag.m_7060_());
            if (tag.m_7060_() != TAG_END) {
                output.writeUTF(entry.getKey());
                tag.m_6434_(output);
            }
        }
        output.writeByte(TAG_END);
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        Map<String, Tag> copy = new HashMap<>();
        tags.forEach((key, tag) -> copy.put(key, tag.m_6426_()));
        return new CompoundTag(copy);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        tags.keySet().stream().sorted().forEach(key -> {
            if (builder.length() != 1) {
                builder.append(',');
            }
            // Keys are written bare here, whereas vanilla quotes and escapes any key holding
            // characters other than letters, digits and . _ + -.
            builder.append(key).append(':').append(tags.get(key));
        });
        return builder.append('}').toString();
    }
}
