// Stand-in for Minecraft: FriendlyByteBuf, a netty ByteBuf wrapper with varints, strings, ids, UUIDs and NBT.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

/**
 * This class wraps netty's ByteBuf instead of extending it as vanilla does, so it cannot be passed
 * where a ByteBuf is expected, and only the operations below reach the buffer.
 */
public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;
    private static final int MAX_VARINT_SIZE = 5;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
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

    // Plain ByteBuf operations used through this wrapper.

    public int readableBytes() {
        return source.readableBytes();
    }

    public byte readByte() {
        return source.readByte();
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public short readShort() {
        return source.readShort();
    }

    public FriendlyByteBuf writeShort(int value) {
        source.writeShort(value);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeLong(long value) {
        source.writeLong(value);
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
}
