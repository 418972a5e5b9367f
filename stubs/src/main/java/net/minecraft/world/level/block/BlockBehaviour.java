// Stand-in for Minecraft: net.minecraft.world.level.block.BlockBehaviour, block base with its properties.
package net.minecraft.world.level.block;

public abstract class BlockBehaviour {
    protected final boolean f_60443_;
    protected final boolean isAir;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60443_ = properties.hasCollision;
        this.isAir = properties.isAir;
    }

    public boolean hasCollision() {
        return f_60443_;
    }

    public boolean isAir() {
        return isAir;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;

        public static BlockBehaviour.Properties m_284310_() {
            return new BlockBehaviour.Properties();
        }

        /**
         * Only clears collision in this stub; the game's noCollission also makes the block stop
         * occluding.
         */
        public BlockBehaviour.Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }

        public BlockBehaviour.Properties air() {
            this.isAir = true;
            return this;
        }
    }
}
