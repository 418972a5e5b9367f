// Stand-in for Minecraft: net.minecraft.world.level.biome.BiomeSource, the biomes a generator can place.
package net.minecraft.world.level.biome;

import com.google.common.base.Suppliers;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    private final Supplier<Set<Holder<Biome>>> possibleBiomes = Suppliers.memoize(() -> {
        Set<Holder<Biome>> biomes = m_274478_().collect(Collectors.toCollection(LinkedHashSet::new));
        return Collections.unmodifiableSet(biomes);
    });

    /** collectPossibleBiomes */
    protected abstract Stream<Holder<Biome>> m_274478_();

    public Set<Holder<Biome>> m_207840_() {
        return possibleBiomes.get();
    }
}
