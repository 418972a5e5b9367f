// Stand-in for Minecraft: net.minecraft.world.level.LevelReader, read access to a level's blocks and heights.
package net.minecraft.world.level;

import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter, LevelHeightAccessor {
    int m_6924_(Heightmap.Types type, int x, int z);

    WorldBorder m_6857_();
}
