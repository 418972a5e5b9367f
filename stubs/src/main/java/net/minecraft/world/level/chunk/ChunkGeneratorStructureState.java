// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkGeneratorStructureState, per-generator structure placement state (stronghold rings).
package net.minecraft.world.level.chunk;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;

public class ChunkGeneratorStructureState {
    private final BiomeSource f_254681_;
    /** The seed of the concentric-ring placements. */
    private final long f_254746_;
    private final List<Holder<StructureSet>> possibleStructureSets;
    private final Map<ConcentricRingsStructurePlacement, CompletableFuture<List<ChunkPos>>> ringPositions = new HashMap<>();
    private boolean hasGeneratedPositions;

    public ChunkGeneratorStructureState(BiomeSource biomeSource, long concentricRingsSeed, List<Holder<StructureSet>> structureSets) {
        this.f_254681_ = biomeSource;
        this.f_254746_ = concentricRingsSeed;
        this.possibleStructureSets = List.copyOf(structureSets);
    }

    /** Added by ModernFix: where its stronghold cache lives, and the server it belongs to. */
    public void mfix$setStrongholdCachePath(Path path, MinecraftServer server) {
    }

    /** getRingPositionsFor: null when no structure set uses the placement. */
    public List<ChunkPos> m_255260_(ConcentricRingsStructurePlacement placement) {
        m_255009_();
        CompletableFuture<List<ChunkPos>> future = ringPositions.get(placement);
        return future != null ? future.join() : null;
    }

    /** ensureStructuresGenerated: computes ring positions once per generator. */
    public void m_255009_() {
        if (hasGeneratedPositions) {
            return;
        }
        for (Holder<StructureSet> structureSet : possibleStructureSets) {
            if (structureSet.m_203334_().placement() instanceof ConcentricRingsStructurePlacement placement) {
                ringPositions.put(placement, m_255294_(structureSet, placement));
            }
        }
        hasGeneratedPositions = true;
    }

    /**
     * generateRingPositions: the game's ring walk from the seed (java.util.Random is the game's
     * legacy random). The game then moves each position to a preferred biome nearby through the
     * biome source; the stand-in keeps the ring positions.
     */
    private CompletableFuture<List<ChunkPos>> m_255294_(Holder<StructureSet> structureSet, ConcentricRingsStructurePlacement placement) {
        int count = placement.m_204967_();
        if (count == 0) {
            return CompletableFuture.completedFuture(List.of());
        }
        int distance = placement.m_204965_();
        int spread = placement.m_204966_();
        Random random = new Random(f_254746_);
        double angle = random.nextDouble() * Math.PI * 2.0D;
        int inRing = 0;
        int ring = 0;
        List<ChunkPos> positions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            double radius = (double) (4 * distance + distance * ring * 6) + (random.nextDouble() - 0.5D) * (double) distance * 2.5D;
            int x = (int) Math.round(Math.cos(angle) * radius);
            int z = (int) Math.round(Math.sin(angle) * radius);
            random.nextLong(); // the game forks a random here for the biome search
            positions.add(new ChunkPos(x, z));
            angle += (Math.PI * 2.0D) / (double) spread;
            inRing++;
            if (inRing == spread) {
                ring++;
                inRing = 0;
                spread += 2 * spread / (ring + 1);
                spread = Math.min(spread, count - i);
                angle += random.nextDouble() * Math.PI * 2.0D;
            }
        }
        // Already complete, so join never waits; the game computes each position on a background
        // executor.
        return CompletableFuture.completedFuture(List.copyOf(positions));
    }
}
