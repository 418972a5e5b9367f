// Stand-in for Minecraft: BlockSource, the dispenser block a dispense behaviour acts for.
package net.minecraft.core;

import net.minecraft.server.level.ServerLevel;

public interface BlockSource {
    /** getPos */
    BlockPos m_7961_();

    /** getLevel */
    ServerLevel m_7727_();
}
