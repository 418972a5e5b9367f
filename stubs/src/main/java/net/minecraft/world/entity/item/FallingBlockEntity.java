// Stand-in for Minecraft: net.minecraft.world.entity.item.FallingBlockEntity, a falling block and its state.
package net.minecraft.world.entity.item;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    // The game defaults to sand; only air exists among the stand-in's constants.
    private BlockState f_31946_ = Blocks.f_50016_.m_49966_();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public BlockState m_31980_() {
        return f_31946_;
    }

    /** recreateFromPacket: the packet's data is the falling block's state id. */
    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        this.f_31946_ = Block.m_49803_(packet.m_131509_());
    }
}
