// Stand-in for Little Joys: places dig spots near players as they move around.
package net.blay09.mods.littlejoys.handler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DigSpotHandler {
    private static final int RADIUS = 8;
    private static final RandomSource random = RandomSource.m_216327_();
    /** The current dig spot of each player. */
    private static final Map<UUID, BlockPos> DIG_SPOTS = new ConcurrentHashMap<>();

    public static void initialize() {
        MinecraftForge.EVENT_BUS.register(DigSpotHandler.class);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START && event.player instanceof ServerPlayer player) {
            lambda$initialize$1(player);
        }
    }

    /** The per-player server tick the real mod registers as a lambda in initialize. */
    private static void lambda$initialize$1(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos spot = getVerticallyNearRandomOffsetPos(level, player.m_20183_(), RADIUS);
        DIG_SPOTS.put(player.m_20148_(), spot);
    }

    /** Of five random columns around origin, the surface block closest in height to origin. */
    private static BlockPos getVerticallyNearRandomOffsetPos(ServerLevel level, BlockPos origin, int radius) {
        BlockPos best = origin;
        int bestDistance = Integer.MAX_VALUE;
        for (int attempt = 0; attempt < 5; attempt++) {
            int x = origin.m_123341_() + random.m_188503_(radius * 2) - radius;
            int z = origin.m_123343_() + random.m_188503_(radius * 2) - radius;
            // The heightmap lookup loads (or generates) the column's chunk.
            BlockPos surface = new BlockPos(x, level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1, z);
            int distance = Math.abs(surface.m_123342_() - origin.m_123342_());
            if (distance < bestDistance) {
                best = surface;
                bestDistance = distance;
            }
        }
        return best;
    }
}
