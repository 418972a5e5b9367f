// Stand-in for Minecraft: FriendlyByteBuf, a netty ByteBuf wrapper with varints, strings, ids, UUIDs and NBT.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;
    private static final int MAX_VARINT_SIZE = 5;
    private static final int MAX_VARLONG_SIZE = 10;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** The wrapped netty buffer. */
    public ByteBuf unwrap() {
        return source;
    }

    /** writeVarInt: 7 bits per byte, high bit set while more bytes follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int size = 0;
        byte current;
        do {
            current = source.readByte();
            value |= (current & 127) << size++ * 7;
            if (size > MAX_VARINT_SIZE) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((current & 128) == 128);
        return value;
    }

    /** writeVarLong */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & -128L) != 0L) {
            source.writeByte((int) (value & 127L) | 128);
            value >>>= 7;
        }
        source.writeByte((int) value);
        return this;
    }

    /** readVarLong */
    public long m_130258_() {
        long value = 0L;
        int size = 0;
        byte current;
        do {
            current = source.readByte();
            value |= (long) (current & 127) << size++ * 7;
            if (size > MAX_VARLONG_SIZE) {
                throw new RuntimeException("VarLong too big");
            }
        } while ((current & 128) == 128);
        return value;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text) {
        return m_130072_(text, MAX_STRING_LENGTH);
    }

    /** writeUtf(maxLength): varint byte length, then UTF-8 bytes. */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) {
            throw new EncoderException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new EncoderException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        return m_130136_(MAX_STRING_LENGTH);
    }

    /** readUtf(maxLength) */
    public String m_130136_(int maxLength) {
        int byteLength = m_130242_();
        if (byteLength > maxLength * 3) {
            throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + byteLength + " > " + maxLength * 3 + ")");
        }
        if (byteLength < 0) {
            throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
        }
        if (byteLength > source.readableBytes()) {
            throw new DecoderException("Not enough bytes in buffer, expected " + byteLength + ", but got " + source.readableBytes());
        }
        String text = source.toString(source.readerIndex(), byteLength, StandardCharsets.UTF_8);
        source.readerIndex(source.readerIndex() + byteLength);
        if (text.length() > maxLength) {
            throw new DecoderException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130070_(location.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130136_(MAX_STRING_LENGTH));
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(source.readLong());
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeByteArray */
    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readByteArray */
    public byte[] m_130052_() {
        int length = m_130242_();
        if (length < 0 || length > source.readableBytes()) {
            throw new DecoderException("ByteArray with size " + length + " is bigger than allowed " + source.readableBytes());
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return bytes;
    }

    /** writeLongArray */
    public FriendlyByteBuf m_130091_(long[] values) {
        m_130130_(values.length);
        for (long value : values) {
            source.writeLong(value);
        }
        return this;
    }

    /** readLongArray(into): reuses the array when the length matches. */
    public long[] m_130105_(long[] into) {
        int length = m_130242_();
        if (into == null || into.length != length) {
            if (length < 0 || length > source.readableBytes() / 8) {
                throw new DecoderException("LongArray with size " + length + " is bigger than allowed " + source.readableBytes() / 8);
            }
            into = new long[length];
        }
        for (int i = 0; i < into.length; i++) {
            into[i] = source.readLong();
        }
        return into;
    }

    /** writeNbt: a null tag is written as a single end byte. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
            return this;
        }
        try {
            NbtIo.m_128941_(tag, new ByteBufOutputStream(source));
        } catch (IOException exception) {
            throw new EncoderException(exception);
        }
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() {
        int start = source.readerIndex();
        if (source.readByte() == 0) {
            return null;
        }
        source.readerIndex(start);
        try {
            return NbtIo.m_128928_(new ByteBufInputStream(source));
        } catch (IOException exception) {
            throw new DecoderException(exception);
        }
    }

    // Plain ByteBuf operations used through this wrapper.

    public int readableBytes() {
        return source.readableBytes();
    }

    public boolean isReadable() {
        return source.isReadable();
    }

    public int readerIndex() {
        return source.readerIndex();
    }

    public FriendlyByteBuf readerIndex(int index) {
        source.readerIndex(index);
        return this;
    }

    public int writerIndex() {
        return source.writerIndex();
    }

    public FriendlyByteBuf skipBytes(int length) {
        source.skipBytes(length);
        return this;
    }

    public byte readByte() {
        return source.readByte();
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public short readShort() {
        return source.readShort();
    }

    public FriendlyByteBuf writeShort(int value) {
        source.writeShort(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeLong(long value) {
        source.writeLong(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public double readDouble() {
        return source.readDouble();
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public FriendlyByteBuf readBytes(byte[] destination) {
        source.readBytes(destination);
        return this;
    }

    /** A new buffer holding the next length bytes. */
    public ByteBuf readBytes(int length) {
        return source.readBytes(length);
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        source.writeBytes(bytes);
        return this;
    }

    public FriendlyByteBuf writeBytes(ByteBuf bytes) {
        source.writeBytes(bytes);
        return this;
    }

    public boolean release() {
        return source.release();
    }
}
