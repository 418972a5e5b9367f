package com.caltedex.magicvalleycompat.client;

import com.mojang.logging.LogUtils;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.PalettedContainer;

/**
 * Vanilla's block-state numbering on this client: the blocks of the minecraft namespace in registry
 * order, each with its possible states in order, numbered from 0, as a server without mods numbers
 * them.
 */
public final class VanillaBlockStates {
    /**
     * Entries in one section: 16 * 16 * 16 = 4096.
     */
    private static final int SECTION_SIZE = 16 * 16 * 16;

    private VanillaBlockStates() {
    }

    /** Holder class, so the table is built from the registries on first use, once they are complete. */
    private static final class Table {
        static final BlockState[] STATES = build();
    }

    private static BlockState[] build() {
        List<BlockState> states = new ArrayList<>();
        // Iteration order sets the ids, so it has to match a vanilla server's order for the
        // minecraft namespace.
        for (Block block : BuiltInRegistries.f_256975_) {
            // Modded blocks may sit between vanilla ones in the registry; they take no vanilla id.
            if ("minecraft".equals(BuiltInRegistries.f_256975_.m_7981_(block).m_135827_())) {
                for (BlockState state : block.m_49965_().m_61056_()) {
                    states.add(state);
                }
            }
        }
        LogUtils.getLogger().info("Prepared vanilla block-state mapping with {} states", states.size());
        return states.toArray(new BlockState[0]);
    }

    public static BlockState byId(int id) {
        BlockState[] states = Table.STATES;
        // Air for an unknown id, as Block.stateById gives; calling it here could re-enter the
        // id-mapper hook while a vanilla packet is decoded.
        return id >= 0 && id < states.length ? states[id] : Blocks.f_50016_.m_49966_();
    }

    /**
     * Reads one block-state container as the container's own read does (bits per entry, palette,
     * packed entries) and consumes the same bytes, but with every id in vanilla numbering, and the
     * global palette unpacked with the width the server wrote rather than this client's.
     */
    public static void readSection(PalettedContainer<BlockState> container, FriendlyByteBuf input) {
        int bits = input.readByte();
        BlockState[] palette = null;
        int storageBits;
        if (bits == 0) {
            // Width 0: one id fills the whole section and no entries are packed.
            palette = new BlockState[] {byId(input.m_130242_())};
            storageBits = 0;
        } else if (bits <= 8) {
            // Widths 1 to 4 share the 4-bit linear palette, 5 to 8 use the hash palette; both are
            // sent as a count followed by the ids.
            int size = input.m_130242_();
            palette = new BlockState[size];
            for (int i = 0; i < size; i++) {
                palette[i] = byId(input.m_130242_());
            }
            storageBits = Math.max(4, bits);
        } else {
            // Width 9 or more: no palette, so entries are global ids unpacked at the server's
            // width, not this client's.
            storageBits = bits;
        }

        int length = input.m_130242_();
        // The count is bounded by the bytes left, 8 per long, before anything is allocated.
        if (length < 0 || length > input.readableBytes() / 8) {
            throw new DecoderException("LongArray with size " + length + " is bigger than allowed " + input.readableBytes() / 8);
        }
        long[] data = new long[length];
        for (int i = 0; i < length; i++) {
            data[i] = input.readLong();
        }

        // Entries never straddle two longs: 64 / bits of them per long, the first in the low bits.
        int perLong = storageBits == 0 ? 0 : 64 / storageBits;
        long mask = (1L << storageBits) - 1;
        for (int index = 0; index < SECTION_SIZE; index++) {
            // At width 0 every entry is 0, the single palette slot. Example: width 5 gives 12
            // entries per long (60 bits, 4 unused), so index 13 is bits 5 to 9 of long 1.
            int entry = perLong == 0 ? 0 : (int) (data[index / perLong] >> (index % perLong) * storageBits & mask);
            BlockState state;
            if (palette == null) {
                state = byId(entry);
            } else if (entry < palette.length) {
                state = palette[entry];
            } else {
                throw new DecoderException("Missing block-state palette entry " + entry + " of " + palette.length);
            }
            // Index order is y, then z, then x, 4 bits each.
            container.m_156470_(index & 15, index >> 8, index >> 4 & 15, state);
        }
    }
}
