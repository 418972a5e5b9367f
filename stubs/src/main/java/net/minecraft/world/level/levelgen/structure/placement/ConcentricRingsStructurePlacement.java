// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement, ring placement (strongholds).
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;

public class ConcentricRingsStructurePlacement extends StructurePlacement {
    private final int distance;
    private final int spread;
    private final int count;
    private final HolderSet<Biome> preferredBiomes;

    public ConcentricRingsStructurePlacement(int distance, int spread, int count, HolderSet<Biome> preferredBiomes) {
        this.distance = distance;
        this.spread = spread;
        this.count = count;
        this.preferredBiomes = preferredBiomes;
    }

    public int m_204965_() {
        return distance;
    }

    public int m_204966_() {
        return spread;
    }

    public int m_204967_() {
        return count;
    }

    public HolderSet<Biome> m_226998_() {
        return preferredBiomes;
    }
}
