// Stand-in for Minecraft: NbtIo, reads and writes named root compounds, plain or gzip-compressed.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** readCompressed(File) */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            return m_128939_(input);
        }
    }

    /** readCompressed(InputStream) */
    public static CompoundTag m_128939_(InputStream input) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)))) {
            return m_128928_(data);
        }
    }

    /** writeCompressed(CompoundTag, File) */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (OutputStream output = new FileOutputStream(file)) {
            m_128947_(tag, output);
        }
    }

    /** writeCompressed(CompoundTag, OutputStream) */
    public static void m_128947_(CompoundTag tag, OutputStream output) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)))) {
            m_128941_(tag, data);
        }
    }

    /** read(DataInput): a named root that must be a compound. */
    public static CompoundTag m_128928_(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag");
        }
        input.readUTF();
        return (CompoundTag) readPayload(type, input, 0);
    }

    /** write(CompoundTag, DataOutput): id, empty name, payload. */
    public static void m_128941_(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(tag.m_7060_());
        output.writeUTF("");
        tag.m_6434_(output);
    }

    static Tag readPayload(byte type, DataInput input, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
        // Only these payload types are read here, whereas vanilla also reads byte, short, float,
        // double, byte-array and long-array tags. Those types fall to the unknown-type IOException
        // below.
        return switch (type) {
            case Tag.TAG_INT -> IntTag.read(input);
            case Tag.TAG_LONG -> LongTag.read(input);
            case Tag.TAG_STRING -> StringTag.read(input);
            case Tag.TAG_INT_ARRAY -> IntArrayTag.read(input);
            case Tag.TAG_LIST -> {
                byte elementType = input.readByte();
                int size = input.readInt();
                if (elementType == Tag.TAG_END && size > 0) {
                    throw new IOException("Missing type on ListTag");
                }
                List<Tag> elements = new ArrayList<>(Math.max(0, Math.min(size, 1024)));
                for (int i = 0; i < size; i++) {
                    elements.add(readPayload(elementType, input, depth + 1));
                }
                yield new ListTag(elements, elementType);
            }
            case Tag.TAG_COMPOUND -> {
                Map<String, Tag> entries = new HashMap<>();
                byte entryType;
                while ((entryType = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    entries.put(key, readPayload(entryType, input, depth + 1));
                }
                yield new CompoundTag(entries);
            }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }
}
