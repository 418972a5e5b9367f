// Stand-in for Minecraft: net.minecraft.world.level.chunk.PalettedContainer, a cube of values read in the 1.20.1 network format.
package net.minecraft.world.level.chunk;

import io.netty.handler.codec.DecoderException;

import java.util.Arrays;

import net.minecraft.core.IdMap;
import net.minecraft.network.FriendlyByteBuf;

public class PalettedContainer<T> {
    private final IdMap<T> registry;
    private final Strategy strategy;
    // Values by index (y << 2s | z << s) | x; the game keeps them packed behind a palette instead.
    private final Object[] values;

    public PalettedContainer(IdMap<T> registry, T initial, Strategy strategy) {
        this.registry = registry;
        this.strategy = strategy;
        this.values = new Object[1 << strategy.sizeBits * 3];
        Arrays.fill(this.values, initial);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public T m_63087_(int x, int y, int z) {
        return (T) this.values[this.strategy.index(x, y, z)];
    }

    /** set */
    public void m_156470_(int x, int y, int z, T value) {
        this.values[this.strategy.index(x, y, z)] = value;
    }

    /**
     * read: bits per entry (byte), the palette (one id, or a count and ids, or none for the global palette),
     * then the packed entries (a var-int count of longs and the longs). Ids are this registry's own ids, and
     * global-palette entries are unpacked with this registry's width, whatever width the sender wrote.
     */
    public void m_63118_(FriendlyByteBuf buf) {
        int bits = buf.readByte();
        int storageBits = this.strategy.storageBits(bits, this.registry.m_13562_());
        Object[] palette = null;
        if (bits == 0) {
            palette = new Object[] {byId(buf.m_130242_())};
        } else if (!this.strategy.global(bits)) {
            int size = buf.m_130242_();
            if (size > buf.readableBytes()) {
                throw new DecoderException("Palette of " + size + " entries is longer than the packet");
            }
            palette = new Object[size];
            for (int i = 0; i < size; i++) {
                palette[i] = byId(buf.m_130242_());
            }
        }
        int length = buf.m_130242_();
        if (length > buf.readableBytes() / 8) {
            throw new DecoderException("LongArray with size " + length + " is bigger than allowed " + buf.readableBytes() / 8);
        }
        long[] data = new long[length];
        for (int i = 0; i < length; i++) {
            data[i] = buf.readLong();
        }
        int perLong = storageBits == 0 ? 0 : 64 / storageBits;
        int expected = perLong == 0 ? 0 : (this.values.length + perLong - 1) / perLong;
        // As in the game, an array of the wrong length is consumed but not used: every entry reads as 0.
        if (length != expected) {
            data = new long[expected];
        }
        long mask = (1L << storageBits) - 1;
        for (int i = 0; i < this.values.length; i++) {
            int entry = perLong == 0 ? 0 : (int) (data[i / perLong] >> (i % perLong) * storageBits & mask);
            if (palette == null) {
                this.values[i] = byId(entry);
            } else if (entry < palette.length) {
                this.values[i] = palette[entry];
            } else {
                // Thrown while reading here; the game keeps the raw index and throws only when
                // that entry is read.
                throw new IllegalStateException("Missing palette entry for index " + entry);
            }
        }
    }

    private T byId(int id) {
        T value = this.registry.m_7942_(id);
        if (value == null) {
            throw new IllegalArgumentException("No value with id " + id);
        }
        return value;
    }

    /** How a container of one kind is laid out and which palette each width uses. */
    public abstract static class Strategy {
        /** SECTION_STATES: 16^3 block states; widths 1-4 share a 4-bit linear palette, 5-8 a hash palette. */
        public static final Strategy f_188137_ = new Strategy(4) {
            @Override
            int storageBits(int bits, int registrySize) {
                return bits == 0 ? 0 : bits <= 4 ? 4 : bits <= 8 ? bits : ceilLog2(registrySize);
            }

            @Override
            boolean global(int bits) {
                return bits > 8;
            }
        };
        /** SECTION_BIOMES: 4^3 biomes; widths 1-3 use a linear palette. */
        public static final Strategy f_188138_ = new Strategy(2) {
            @Override
            int storageBits(int bits, int registrySize) {
                return bits <= 3 ? bits : ceilLog2(registrySize);
            }

            @Override
            boolean global(int bits) {
                return bits > 3;
            }
        };

        private final int sizeBits;

        Strategy(int sizeBits) {
            this.sizeBits = sizeBits;
        }

        int index(int x, int y, int z) {
            return (y << this.sizeBits | z) << this.sizeBits | x;
        }

        /** Storage width for a width read from the wire; a width past the palettes means the global palette. */
        abstract int storageBits(int bits, int registrySize);

        /** Whether entries of this width are registry ids rather than palette indices. */
        abstract boolean global(int bits);

        static int ceilLog2(int value) {
            return value <= 1 ? 0 : 32 - Integer.numberOfLeadingZeros(value - 1);
        }
    }
}
