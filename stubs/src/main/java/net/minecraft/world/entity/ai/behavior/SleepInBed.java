// Stand-in for Minecraft: net.minecraft.world.entity.ai.behavior.SleepInBed, the villager go-to-sleep behaviour.
package net.minecraft.world.entity.ai.behavior;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SleepInBed {
    /** tryStart: starts when the extra start conditions hold. */
    public final boolean m_22554_(ServerLevel level, LivingEntity entity, long gameTime) {
        // The game's tryStart also checks the required memories and then starts the behaviour.
        if (m_6114_(level, entity)) {
            return true;
        }
        return false;
    }

    /**
     * checkExtraStartConditions: the home bed must be in this dimension and within two blocks;
     * reading its block state loads the bed's chunk on a server level.
     */
    protected boolean m_6114_(ServerLevel level, LivingEntity entity) {
        Optional<GlobalPos> home = entity.m_6274_().m_21952_(MemoryModuleType.f_26359_);
        if (home.isEmpty() || level.m_46472_() != home.get().m_122640_()) {
            return false;
        }
        BlockPos pos = home.get().m_122646_();
        BlockState state = level.m_8055_(pos);
        Vec3 center = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
        // The game also requires the block to be an unoccupied bed; here any non-air block counts.
        return center.m_82557_(entity.m_20182_()) < 4.0D && !state.m_60795_();
    }
}
