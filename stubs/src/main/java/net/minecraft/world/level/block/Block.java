// Stand-in for Minecraft: net.minecraft.world.level.block.Block, a block type with its possible states.
package net.minecraft.world.level.block;

import net.minecraft.core.IdMapper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Block extends BlockBehaviour {
    /** Global block-state ids; every state is added when its block is constructed. */
    public static final IdMapper<BlockState> f_49791_ = new IdMapper<>();
    // Touching Blocks here makes air the first block constructed, so its state gets id 0.
    private static final Block AIR_FIRST = Blocks.f_50016_;

    private final StateDefinition stateDefinition;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder builder = new StateDefinition.Builder(this);
        m_7926_(builder);
        this.stateDefinition = builder.m_61101_();
        this.defaultBlockState = stateDefinition.m_61090_();
        // Ids come at construction here, unregistered blocks included; the game numbers only
        // registered blocks' states, once, in Blocks.
        for (BlockState state : stateDefinition.m_61056_()) {
            f_49791_.m_122667_(state);
        }
    }

    /** Subclasses add their properties here. */
    protected void m_7926_(StateDefinition.Builder builder) {
    }

    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    public StateDefinition m_49965_() {
        return stateDefinition;
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }

    public static int m_49956_(BlockState state) {
        if (state == null) {
            return 0;
        }
        int id = f_49791_.m_7447_(state);
        return id == -1 ? 0 : id;
    }

    public static BlockState m_49803_(int id) {
        BlockState state = f_49791_.m_7942_(id);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }
}
