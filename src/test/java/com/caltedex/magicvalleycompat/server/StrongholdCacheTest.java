/*
 * Checks that a ring-position cache in the world directory serves a stored answer only when every
 * input matches. The test starts from a corrupt cache file, then overwrites the stored entry with
 * a mark through NBT. Each later call changes one input and must not return the mark. firstX
 * builds a fresh structure state per call and sets the cache path only when a directory is given.
 */
package com.caltedex.magicvalleycompat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.Host;

class StrongholdCacheTest {
    /**
     * The variant built later differs from this placement only in its first argument, 33 instead
     * of 32.
     */
    private static final ConcentricRingsStructurePlacement RINGS = new ConcentricRingsStructurePlacement(32, 3, 128, HolderSet.m_205806_());

    @TempDir
    Path world;

    @Test
    void j39RingPositionsAreStoredAndServedOnlyForIdenticalInputs() throws Exception {
        MinecraftServer server = Host.startServer(false);
        // A corrupt file is a miss, and the generation's save replaces it.
        File file = world.resolve("caltedex_stronghold_cache_v1.nbt").toFile();
        Files.writeString(file.toPath(), "corrupt");
        // A null directory gives the uncached answer, so the cached call must match it despite the
        // corrupt file.
        assertEquals(firstX(null, 7L, RINGS, 1), firstX(world, 7L, RINGS, 1));
        // Mark the stored entry: a later answer holding the mark was read from the file.
        CompoundTag root = NbtIo.m_128937_(file);
        CompoundTag entries = root.m_128469_("entries");
        // Only one entry exists yet, so the first key is the one just saved. 10 is the NBT
        // compound type id, and element 0 gets x set to the mark.
        entries.m_128437_(entries.m_128431_().iterator().next(), 10).m_128728_(0).m_128405_("x", 12345);
        NbtIo.m_128944_(root, file);
        assertEquals(12345, firstX(world, 7L, RINGS, 1));

        // Each check changes one input from the marked entry: the seed, the placement, the biome
        // count, the mod list, and the enabled packs. The mod is removed again, so only the pack
        // differs in the last check.
        assertNotEquals(12345, firstX(world, 8L, RINGS, 1));
        assertNotEquals(12345, firstX(world, 7L, new ConcentricRingsStructurePlacement(33, 3, 128, HolderSet.m_205806_()), 1));
        assertNotEquals(12345, firstX(world, 7L, RINGS, 2));
        ModList.get().add("extra_mod", "1.0");
        assertNotEquals(12345, firstX(world, 7L, RINGS, 1));
        ModList.get().remove("extra_mod");
        server.m_129891_().addAvailable("extra_pack");
        server.m_129891_().m_10509_(List.of("extra_pack"));
        assertNotEquals(12345, firstX(world, 7L, RINGS, 1));
        Host.stopServer();
    }

    /** A generator as the level creates it (ModernFix handing it the world directory), asked for its rings. */
    private static int firstX(Path worldDirectory, long seed, ConcentricRingsStructurePlacement placement, int biomeCount) {
        // Each biome is a new Biome object, so only their count varies between calls.
        List<Holder<Biome>> biomes = Stream.generate(() -> Holder.m_205709_(new Biome())).limit(biomeCount).toList();
        BiomeSource source = new BiomeSource() {
            @Override
            protected Stream<Holder<Biome>> m_274478_() {
                return biomes.stream();
            }
        };
        ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(source, seed, List.of(Holder.m_205709_(new StructureSet(placement))));
        if (worldDirectory != null) {
            state.mfix$setStrongholdCachePath(worldDirectory, Host.server());
        }
        // The mark written to x must come back as f_45578_ of the first position.
        return state.m_255260_(placement).get(0).f_45578_;
    }
}
