/*
 * Tests three worldgen behaviours. A carving context must build its surface rule once, and
 * TerraBlender's namespaced rules must compile per namespace on first use and survive very deep
 * nesting. Spawn placement, bed sleeping, the weeping-well search and Little Joys dig spots must
 * refuse unloaded chunks or limit loading. A biome key's namespace, modded or minecraft, picks the
 * namespaced rule. SAND and STONE are states of two fresh blocks, used only as distinguishable
 * results.
 */
package com.caltedex.magicvalleycompat.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.authlib.GameProfile;
import com.sammy.malum.common.block.curiosities.weeping_well.VoidConduitBlockEntity;
import com.sammy.malum.core.handlers.TouchOfDarknessHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.blay09.mods.littlejoys.handler.DigSpotHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.behavior.SleepInBed;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;
import net.minecraft.world.level.levelgen.carver.CarvingContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

import terrablender.worldgen.surface.NamespacedSurfaceRuleSource;
import terrablender.worldgen.surface.NamespacedSurfaceRuleSource.NamespacedRule;

class WorldgenTest {
    private static final BlockState SAND = new Block(BlockBehaviour.Properties.m_284310_()).m_49966_();
    private static final BlockState STONE = new Block(BlockBehaviour.Properties.m_284310_()).m_49966_();
    private static final Holder<Biome> DESERT = biome("modded", "desert");
    private static final Holder<Biome> PLAINS = biome("minecraft", "plains");
    /**
     * Static, so DigSpotHandler.initialize runs once per JVM even if the test runs again.
     */
    private static boolean digSpotsStarted;

    @Test
    void j40CarvingContextCompilesItsSurfaceRuleOnce() {
        int[] compiles = {0};
        CarvingContext carving = new CarvingContext(new SurfaceSystem(), null, context -> {
            compiles[0]++;
            // The rule reads the biome from the context on each call, so one compile still sees
            // each position's biome.
            return (x, y, z) -> context.f_189555_.get() == DESERT ? SAND : y < 0 ? STONE : null;
        });
        // Trace: (-3,10,0) has negative x, so DESERT gives SAND. (5,10,0) is plains above 0, so
        // empty. (5,-4,0) is plains below 0, so STONE. (-1,-4,0) is desert, so SAND.
        List<Optional<BlockState>> materials = List.of(new BlockPos(-3, 10, 0), new BlockPos(5, 10, 0),
                new BlockPos(5, -4, 0), new BlockPos(-1, -4, 0)).stream()
                .map(pos -> carving.m_190646_(at -> at.m_123341_() < 0 ? DESERT : PLAINS, null, pos, true)).toList();
        assertEquals(List.of(Optional.of(SAND), Optional.empty(), Optional.of(STONE), Optional.of(SAND)), materials);
        assertEquals(1, compiles[0]);
    }

    @Test
    void j41TerraBlenderCompilesNamespacesLazilyAndLoopsNestedRules() {
        Holder<Biome>[] at = new Holder[] {DESERT};
        SurfaceRules.Context context = new SurfaceRules.Context(null, null, null, null, null);
        context.f_189555_ = () -> at[0];
        Map<String, Integer> compiles = new HashMap<>();
        SurfaceRules.SurfaceRule lazy = new NamespacedSurfaceRuleSource(counted("base", compiles, STONE), Map.of(
                "modded", counted("modded", compiles, SAND), "other", counted("other", compiles, SAND))).apply(context);
        // apply alone compiles nothing.
        assertEquals(Map.of(), compiles);
        // At y 5 the modded rule gives SAND. At y -5 it gives null, so base supplies STONE.
        assertEquals(List.of(SAND, STONE), List.of(lazy.m_183550_(0, 5, 0), lazy.m_183550_(0, -5, 0)));
        // modded compiled once though used twice, and other was never needed.
        assertEquals(Map.of("modded", 1, "base", 1), compiles);

        SurfaceRules.SurfaceRule nested = new NamespacedRule(context, (x, y, z) -> null, Map.of("modded", (x, y, z) -> STONE));
        // Adds 100,000 layers without namespace rules, so a lookup that falls through must pass
        // all of them.
        for (int depth = 0; depth < 100_000; depth++) {
            nested = new NamespacedRule(context, nested, Map.of());
        }
        nested = new NamespacedRule(context, nested, Map.of("modded", (x, y, z) -> y > 0 ? SAND : null));
        // y 5 is answered by the outermost modded rule, while y -5 falls through every layer to
        // the innermost STONE.
        assertEquals(List.of(SAND, STONE), List.of(nested.m_183550_(0, 5, 0), nested.m_183550_(0, -5, 0)));
        at[0] = PLAINS;
        // No layer has a minecraft rule, and the innermost base returns null.
        assertNull(nested.m_183550_(0, 5, 0));
    }

    @Test
    void j42ChunkChecksRefuseOrSkipUnloadedChunks() throws ReflectiveOperationException {
        MinecraftServer server = new MinecraftServer(false);
        ServerLevel level = server.m_129783_();
        // No chunk is loaded at (100, 64, 100), and the check must answer false.
        assertFalse(NaturalSpawner.m_47051_(SpawnPlacements.Type.ON_GROUND, level, new BlockPos(100, 64, 100), EntityType.f_20492_));

        Villager villager = new Villager(EntityType.f_20492_, level);
        villager.m_6034_(200.5, 64, 200.5);
        villager.m_6274_().m_21879_(MemoryModuleType.f_26359_, GlobalPos.m_122643_(level.m_46472_(), new BlockPos(200, 64, 201)));
        assertFalse(new SleepInBed().m_22554_(level, villager, 0L));
        // The sleep check must leave the m_8482_ count at 0.
        assertEquals(0, level.m_7726_().m_8482_());

        villager.m_6034_(36, 64, 36);
        // 33 >> 4 is 2, so the conduit sits in chunk (2, 2), the same chunk as the villager at
        // (36, 64, 36).
        VoidConduitBlockEntity conduit = new VoidConduitBlockEntity(new BlockPos(33, 60, 33), SAND);
        level.m_6325_(2, 2).m_142169_(conduit);
        assertEquals(Optional.of(conduit), TouchOfDarknessHandler.checkForWeepingWell(villager));

        if (!digSpotsStarted) {
            digSpotsStarted = true;
            DigSpotHandler.initialize();
        }
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Digger"));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        assertEquals(1, level.m_7726_().m_8482_());
        LevelChunk column = level.m_6325_(0, 0);
        // Fills y 63 of chunk (0, 0) with SAND.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                column.m_6978_(new BlockPos(x, 63, z), SAND, false);
            }
        }
        // DIG_SPOTS is private and static, so it is read by reflection with a null target.
        Field spots = DigSpotHandler.class.getDeclaredField("DIG_SPOTS");
        spots.setAccessible(true);
        for (int tick = 0; tick < 20; tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            BlockPos spot = ((Map<UUID, BlockPos>) spots.get(null)).get(player.m_20148_());
            // Each spot must stay in chunk (0, 0), found by shifting x and z right by 4, at the
            // sand layer y 63.
            assertEquals(List.of(0, 63, 0), List.of(spot.m_123341_() >> 4, spot.m_123342_(), spot.m_123343_() >> 4));
        }
        // Twenty more ticks raise the count by only one.
        assertEquals(2, level.m_7726_().m_8482_());
    }

    private static SurfaceRules.RuleSource counted(String name, Map<String, Integer> compiles, BlockState state) {
        return context -> {
            compiles.merge(name, 1, Integer::sum);
            // base answers at any height, while the others answer only above y 0 and leave lower
            // positions to the fallback.
            return (x, y, z) -> y > 0 || name.equals("base") ? state : null;
        };
    }

    private static Holder<Biome> biome(String namespace, String path) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(namespace, path)), new Biome());
    }
}
