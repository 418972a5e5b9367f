/*
 * Checks that a client logged in to a vanilla server maps block-state ids and entity-data indexes
 * from that server's numbering into its own, and that the same reads still work on a modded
 * connection. It also checks that five hub handlers fill their caches only when the registry
 * access carries their mods' registries. The blocks are registered at class load, in the order the
 * field comment relies on. Each test starts its own Host server and stops it at the end.
 */
package com.caltedex.magicvalleycompat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.legacy.blue_skies.events.SkiesEvents;
import io.netty.buffer.Unpooled;
import io.redspace.ironsspellbooks.api.backwards_compat.UpgradeTypeCache;
import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.Stream;
import net.mehvahdjukaar.moonlight.api.fluids.SoftFluidColors;
import net.mehvahdjukaar.moonlight.api.util.DispenserHelper;
import net.mehvahdjukaar.moonlight.core.Moonlight;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.*;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BlockBehaviour;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import org.junit.jupiter.api.Test;
import standin.host.Host;
import twilightforest.client.LockedBiomeListener;

class VanillaHubTest {
    /**
     * A two-valued property that gives ORE and FURNACE a second block state each.
     */
    private static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
    // Registered after air alone: a vanilla server numbers air 0, stone 1, furnace[lit=true] 2, furnace[lit=false] 3.
    private static final Block STONE = block("minecraft:stone", false), ORE = block("othermod:ore", true), FURNACE = block("minecraft:furnace", true);

    /**
     * Runs once against a vanilla server and once against a modded one. The id the server would
     * send for lit is 2 in the vanilla round and the client's own id otherwise. Block palettes, a
     * level event, a falling block and a lookup on the network thread must all turn that id into
     * lit, and three entity-data packets must land on their accessors.
     */
    @Test
    @SuppressWarnings("unchecked")
    void j19VanillaConnectionReadsBlockStatesAndEntityDataInClientNumbering() throws Exception {
        BlockState stone = STONE.m_49966_(), lit = FURNACE.m_49965_().m_61056_().get(0);
        Host.startServer(false);
        for (boolean vanilla : new boolean[] {true, false}) {
            Host.login("Hub", vanilla);
            var minecraft = Minecraft.m_91087_();
            var level = minecraft.f_91073_;
            var listener = minecraft.m_91403_();
            // The id the server sends for the lit furnace in this round.
            int wire = vanilla ? 2 : Block.m_49956_(lit);

            // A biome container with a single holder, so the section's biome part can be read
            // back.
            var biomes = new IdMapper<Holder<Biome>>();
            biomes.m_122667_(Holder.m_205709_(new Biome()));
            var section = new LevelChunkSection(new PalettedContainer<>(Block.f_49791_, stone, PalettedContainer.Strategy.f_188137_),
                    new PalettedContainer<>(biomes, null, PalettedContainer.Strategy.f_188138_));
            var buf = new FriendlyByteBuf(Unpooled.buffer());
            // Writes a section with 2 non-air blocks at 4 bits per entry, with a palette of
            // stone's id and the lit id as each server numbers them.
            buf.writeShort(2).writeByte(4).m_130130_(2).m_130130_(vanilla ? 1 : Block.m_49956_(stone)).m_130130_(wire);
            // 256 longs hold 4096 entries of 4 bits. 0x10 puts palette index 1 into the second
            // slot, so (1,0,0) reads lit and (0,0,0) reads stone. The trailing single-value biome
            // part with no data must leave the buffer fully consumed.
            buf.m_130130_(256).writeLong(0x10L).writeBytes(new byte[255 * 8]).writeByte(0).m_130130_(0).m_130130_(0);
            section.m_63004_(buf);
            assertEquals(List.of(stone, lit, 0), List.of(section.m_62982_(0, 0, 0), section.m_62982_(1, 0, 0), buf.readableBytes()));
            if (vanilla) {
                // The global palette at a vanilla server's 15 bits, four entries a long: entry 1 is wire id 2.
                buf.writeShort(1).writeByte(15).m_130130_(1024).writeLong(2L << 15).writeBytes(new byte[1023 * 8]).writeByte(0).m_130130_(0).m_130130_(0);
                section.m_63004_(buf);
                // Slot 0 holds 0, which the global palette reads as air.
                assertEquals(List.of(Blocks.f_50016_.m_49966_(), lit), List.of(section.m_62982_(0, 0, 0), section.m_62982_(1, 0, 0)));
            }

            // The event carries the lit id as its data, and the last destroy effect recorded must
            // be the lit state.
            listener.m_7704_(new ClientboundLevelEventPacket(2001, BlockPos.f_121853_, wire, false));
            var effects = minecraft.f_91060_.destroyEffects();
            assertSame(lit, effects.get(effects.size() - 1));
            var falling = new FallingBlockEntity(EntityType.f_20450_, level);
            falling.m_141965_(new ClientboundAddEntityPacket(falling, wire));
            assertSame(lit, falling.m_31980_());
            // Wire ids met while packets are decoded, on the connection's network thread.
            assertSame(lit, listener.m_104910_().channel().eventLoop().submit(() -> Block.f_49791_.m_7942_(wire)).get());

            // Two LivingEntity accessors are read by reflection, then the text display's own
            // accessor is used. The indexes 9, 12 and 23 are sent only in the vanilla round.
            receive(minecraft.f_91074_, vanilla, 9, (EntityDataAccessor<Float>) field(LivingEntity.class, "f_20961_"), 5.0F);
            receive(minecraft.f_91074_, vanilla, 12, (EntityDataAccessor<Integer>) field(LivingEntity.class, "f_20940_"), 3);
            var display = new Display.TextDisplay(EntityType.f_268607_, level);
            // The display is added under its id so that the data packet can find it.
            level.m_104627_(display.m_19879_(), display);
            receive(display, vanilla, 23, Display.TextDisplay.f_268476_, 77);
            Host.logout();
        }
        Host.stopServer();
    }

    /**
     * The first round sends only a damage_type registry holding generic. The second round sends a
     * blue_skies entry there plus three mod registries. Each of the five static caches must count
     * as filled exactly in the modded round.
     */
    @Test
    void j20HubHandlersRunOnlyWithTheirModsRegistries() throws Exception {
        Host.startServer(false);
        Host.login("Hub", true);
        for (boolean modded : new boolean[] {false, true}) {
            // A vanilla hub sends vanilla's damage types only; a server with the mods sends their entries and registries.
            var registries = new ArrayList<Registry<?>>(List.of(registry("damage_type", modded ? "blue_skies:summon" : "generic")));
            for (String key : modded ? List.of("irons_spellbooks:upgrade_orb_type", "moonlight:soft_fluids", "twilight:restrictions") : List.<String>of()) {
                registries.add(registry(key, "mod:entry"));
            }
            var access = new RegistryAccess.ImmutableRegistryAccess(registries);
            Minecraft.m_91087_().m_91403_().setRegistryAccess(access);
            SkiesEvents.onLevelLoad(new LevelEvent.Load(Minecraft.m_91087_().f_91073_));
            UpgradeTypeCache.doCache(access);
            Moonlight.afterDataReload(access, true);
            SoftFluidColors.refreshParticleColors(access);
            LockedBiomeListener.clientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // A field counts as filled unless it is null, equals 0, or equals an empty map.
            assertEquals(Collections.nCopies(5, modded), Stream.of(field(SkiesEvents.class, "damageTypes"), field(UpgradeTypeCache.class, "CACHE"),
                    field(DispenserHelper.class, "softFluids"), field(SoftFluidColors.class, "softFluids"), field(LockedBiomeListener.class, "knownRestrictions"))
                    .map(value -> value != null && !value.equals(0) && !value.equals(Map.of())).toList());
        }
        Host.stopServer();
    }

    /**
     * The vanilla round sends the server's index, and the other round sends the accessor's own id.
     * Reading the value back through the accessor shows the index was mapped onto it.
     */
    private static <T> void receive(Entity entity, boolean vanilla, int vanillaIndex, EntityDataAccessor<T> accessor, T value) {
        Minecraft.m_91087_().m_91403_().m_6455_(new ClientboundSetEntityDataPacket(entity.m_19879_(), List.<SynchedEntityData.DataValue<?>>of(
                new SynchedEntityData.DataValue<>(vanilla ? vanillaIndex : accessor.m_135015_(), accessor.m_135016_(), value))));
        assertEquals(value, entity.m_20088_().m_135370_(accessor));
    }

    /**
     * When lit is true, an anonymous subclass adds LIT, which gives the block two states. The
     * block is registered under id at once.
     */
    private static Block block(String id, boolean lit) {
        Block block = lit ? new Block(BlockBehaviour.Properties.m_284310_()) {
            @Override
            protected void m_7926_(StateDefinition.Builder builder) {
                builder.m_61104_(LIT);
            }
        } : new Block(BlockBehaviour.Properties.m_284310_());
        return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(id), block);
    }

    /**
     * Builds a registry under key holding one plain Object at the entry id, enough for handlers
     * that check a registry or an entry by name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Registry<?> registry(String key, String entry) {
        MappedRegistry registry = new MappedRegistry(ResourceKey.m_135788_(new ResourceLocation(key)));
        Registry.m_122965_(registry, new ResourceLocation(entry), new Object());
        return registry;
    }

    /**
     * Reads a static field, private or not; passing null as the receiver works only because the
     * field is static.
     */
    private static Object field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
