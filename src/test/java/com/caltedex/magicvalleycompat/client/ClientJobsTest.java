/*
 * Exercises the client-side jobs of the compat layer against a live client and server: the
 * first-tick performance preset, clearing of cached players, levels and stacks on logout and on
 * the next tick, disconnect logging, the clone event, title screen fade, early time packets, cape
 * lookup, compressed packet decoding and the first-join timeout. The test bodies plant values in
 * other mods' fields through the reflective helpers at the bottom. hold and fill also queue a
 * supplier in held that re-reads that field later. assertCleared then checks every queued read is
 * empty and empties the queue, so values must be planted before the logout or tick under test and
 * checked after it.
 */
package com.caltedex.magicvalleycompat.client;

import static com.caltedex.magicvalleycompat.TestLogs.count;
import static com.caltedex.magicvalleycompat.TestLogs.stderr;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.zip.Deflater;

import com.aizistral.enigmaticlegacy.handlers.EnigmaticEventHandler;
import com.bobmowzie.mowziesmobs.client.render.entity.player.GeckoFirstPersonRenderer;
import com.caltedex.magicvalleycompat.mixin.DungeonAmbientSoundHandlerAccessor;
import com.github.alexthe666.citadel.client.model.ModelAnimator;
import com.github.alexthe666.iceandfire.pathfinding.raycoms.WorldEventContext;
import com.hollingsworth.arsnouveau.common.camera.CameraController;
import com.ldtteam.structurize.client.rendercontext.WorldEventRenderContext;
import com.legacy.blue_skies.client.audio.ambient.DungeonAmbientSoundHandler;
import com.legacy.blue_skies.client.events.SkiesClientEvents;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler;
import de.mari_023.ae2wtlib.wct.CraftingTerminalHandler;
import doggytalents.client.screen.widget.DogInventoryButton;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.redspace.ironsspellbooks.gui.overlays.SpellSelectionManager;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.animation.IronsAdjustmentModifier;
import journeymap.client.task.multi.RenderSpec;
import me.desht.pneumaticcraft.client.render.area.AreaRenderManager;
import mekanism.common.Mekanism;
import mezz.jei.library.plugins.vanilla.anvil.AnvilHelper;
import net.irisshaders.iris.Iris;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.network.CompressionDecoder;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;
import noppes.npcs.client.controllers.OverlayController;
import noppes.npcs.controllers.data.MarkData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.violetmoon.quark.content.client.module.UsageTickerModule;
import snownee.jade.api.Accessor;
import snownee.jade.impl.ObjectDataCenter;
import standin.host.Host;

class ClientJobsTest {
    /**
     * Each supplier re-reads one planted cache at check time rather than capturing its value now;
     * assertCleared drains the list, so each test phase only checks what was planted since the
     * last check.
     */
    private final List<Supplier<Object>> held = new ArrayList<>();

    @Test
    void j10FirstTickAppliesPresetOnceAndLeavesIncompleteEmbeddiumAlone(@TempDir Path dir) throws Exception {
        // Existing mod configs are written before launch so the preset has files to rewrite; this
        // embeddium file has all three sections.
        Path config = dir.resolve("config");
        Files.createDirectories(config);
        Files.writeString(config.resolve("embeddium-options.json"), "{\"quality\":{},\"advanced\":{},\"performance\":{}}");
        Files.writeString(config.resolve("sodiumextras-client.toml"), "chunkFadeSpeed = \"SLOW\"\n");
        Files.writeString(config.resolve("oculus.properties"), "enableShaders=true\n");
        try {
            Minecraft minecraft = launch(dir);
            // Read through the client's options accessors, the value must be 8, matching the
            // renderDistance:8 expected in options.txt.
            assertEquals(8, minecraft.f_91066_.m_231984_().m_231551_());
            String options = Files.readString(dir.resolve("options.txt"));
            assertTrue(options.contains("renderDistance:8") && options.contains("renderClouds:off"), options);
            assertTrue(Files.readString(config.resolve("embeddium-options.json")).contains("\"chunk_builder_threads\""));
            assertTrue(Files.readString(config.resolve("sodiumextras-client.toml")).contains("\"FAST\""));
            assertTrue(Files.readString(config.resolve("oculus.properties")).contains("enableShaders=false"));
            // The preset leaves a version marker; its presence is what the second launch relies
            // on.
            assertTrue(Files.readString(config.resolve("magic_valley_compat-client.properties")).contains("performancePresetVersion=4"));

            // Putting the old value back and launching again checks the preset is not reapplied
            // while the marker exists: options.txt must be byte-for-byte unchanged and SLOW must
            // survive.
            Files.writeString(config.resolve("sodiumextras-client.toml"), "chunkFadeSpeed = \"SLOW\"\n");
            launch(dir);
            assertEquals(options, Files.readString(dir.resolve("options.txt")));
            assertTrue(Files.readString(config.resolve("sodiumextras-client.toml")).contains("\"SLOW\""));

            // With the marker gone the preset runs again, but an embeddium file holding only the
            // quality section must be left exactly as written.
            Files.delete(config.resolve("magic_valley_compat-client.properties"));
            Files.writeString(config.resolve("embeddium-options.json"), "{\"quality\":{}}");
            launch(dir);
            assertEquals("{\"quality\":{}}", Files.readString(config.resolve("embeddium-options.json")));
        } finally {
            // Reconstructing the client on the regular game directory keeps later tests off the
            // temporary directory even if an assertion above failed.
            new Minecraft(FMLPaths.GAMEDIR.get().toFile());
        }
    }

    @Test
    void j11LogoutClearsEveryCachedPlayerLevelAndStack() {
        LocalPlayer player = login();
        // Resets the cleanup class's static state so it behaves as on a fresh launch within this
        // shared JVM.
        relaunch(BlueSkiesLeakCleanup.class);
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        ItemStack stack = new ItemStack(Items.f_41852_, 3);
        DungeonAmbientSoundHandler handler = new DungeonAmbientSoundHandler(player);
        set(SkiesClientEvents.class, "dungeonAmbientSoundHandler", handler);
        // The handler's player is private, so it is read back through the mixin accessor at check
        // time.
        held.add(() -> ((DungeonAmbientSoundHandlerAccessor) handler).magicValley$getPlayer());
        // fill returns the live map, so the entry is put into the very map that must be empty
        // after logout.
        this.<Map<String, Integer>>fill(EnigmaticEventHandler.class, "DEFERRED_TOASTS").put("toast", 5);
        hold(RenderSpec.class, "lastSurfaceRenderSpec", new RenderSpec(player));
        hold(get(OverlayController.class, "instance"), "player", player);
        // Looking up the handler for the player creates an entry in the static players collection,
        // which fill then watches.
        CraftingTerminalHandler.getCraftingTerminalHandler(player);
        fill(CraftingTerminalHandler.class, "players");
        Object context = get(minecraft.f_91060_, "context");
        hold(context, "world", level);
        hold(context, "entity", player);
        hold(get(AreaRenderManager.class, "INSTANCE"), "level", level);
        hold(minecraft, "startUseItem_stack", stack);
        // A proxy whose every method returns null is enough to give the data center a non-null
        // accessor to drop.
        ObjectDataCenter.set((Accessor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Accessor.class}, (proxy, method, args) -> null));
        held.add(ObjectDataCenter::get);
        Mekanism.playerState.init(level);
        fill(Mekanism.playerState, "world");
        new DogInventoryButton(new TitleScreen());
        fill(DogInventoryButton.class, "inventoryButton");
        hold(WorldEventContext.INSTANCE, "clientPlayer", player);
        hold(WorldEventContext.INSTANCE, "mainHandItem", stack);
        // An anonymous renderer carrying the elytra layer is registered as the default player
        // renderer so the logout job can reach that layer's cached entity.
        LivingEntityRenderer<Player> renderer = new LivingEntityRenderer<>() {};
        ElytraLayer<Player> elytra = new ElytraLayer<>();
        renderer.m_115326_(elytra);
        minecraft.m_91290_().registerPlayerRenderer("default", renderer);
        hold(elytra, "livingEntity", player);

        // This first batch must be cleared by logout alone, and the session is then expected to
        // report closing.
        Host.logout();
        assertCleared();
        assertTrue(ClientSessionState.isClosing());

        // The second batch is planted after logout; these caches are expected to be cleared by the
        // following client tick, not by logout.
        hold(GeckoFirstPersonRenderer.class, "GECKO_PLAYER_FIRST_PERSON", player);
        hold(WorldEventRenderContext.INSTANCE, "clientLevel", level);
        hold(minecraft.f_91065_, "f_92994_", stack);
        // Integer fields count as cleared when reset to 0, so 40 must come back as 0.
        hold(minecraft.f_91065_, "f_92993_", 40);
        hold(ClientPacketListener.class, "blue_skies$lastRidden", player);
        hold(IronsAdjustmentModifier.class, "INSTANCE", new IronsAdjustmentModifier());
        hold(CameraController.class, "cameraStorage", Map.of(1, 1));
        hold(minecraft.f_91063_.m_109154_(), "f_109301_", stack);
        AnvilHelper.getAnvilMenu(Object::new);
        fill(AnvilHelper.class, "ANVIL_MENU");
        ModelAnimator animator = new ModelAnimator();
        animator.update(player);
        fill(animator, "entity");
        ScreenCustomizationLayer layer = new ScreenCustomizationLayer("title");
        this.<List<Object>>fill(layer, "cachedScreenWidgetMetas").add("widget");
        this.<Map<String, Object>>get(ScreenCustomizationLayerHandler.class, "LAYERS").put("title", layer);
        this.<MarkData>get(MarkData.class, "backup").entity = player;
        held.add(() -> this.<MarkData>get(MarkData.class, "backup").entity);
        UsageTickerModule.TickerElement ticker = new UsageTickerModule.TickerElement();
        this.<List<Object>>get(UsageTickerModule.Client.class, "elements").add(ticker);
        hold(ticker, "currStack", stack);
        hold(ticker, "liveTicks", 20);
        Iris.getPipelineManager().preparePipeline(level);
        held.add(() -> Iris.getPipelineManager().getPipelineNullable());

        // One tick must clear the whole second batch; logging in again reopens the session.
        Host.tick(1);
        assertCleared();
        login();
        assertFalse(ClientSessionState.isClosing());
    }

    @Test
    void j11StepWithMissingFieldLogsOnceAndOthersStillRun() {
        LocalPlayer player = login();
        relaunch(BlueSkiesLeakCleanup.class);
        set(SkiesClientEvents.class, "dungeonAmbientSoundHandler", new DungeonAmbientSoundHandler(player) {});
        String log = stderr(() -> {
            hold(RenderSpec.class, "lastSurfaceRenderSpec", new RenderSpec(player));
            Host.logout();
            assertCleared();
            hold(GeckoFirstPersonRenderer.class, "GECKO_PLAYER_FIRST_PERSON", login());
            Host.logout();
            Host.tick(1);
            assertCleared();
        });
        // Two logouts and a tick, yet the failure message must appear exactly once.
        assertEquals(1, count(log, "Unable to clear Blue Skies cached client player"));
        set(SkiesClientEvents.class, "dungeonAmbientSoundHandler", null);
        relaunch(BlueSkiesLeakCleanup.class);
    }

    @Test
    void j12FirstOutboundAndDeliveredDisconnectLoggedOncePerSession() {
        String log = stderr(() -> {
            // Two sessions, each asking the connection to disconnect twice and delivering a
            // disconnect to the listener twice; only the first of each per session may be logged,
            // giving 2 and 2, with no "again" entries.
            for (int session = 0; session < 2; session++) {
                LocalPlayer player = login();
                player.f_108617_.m_104910_().m_129507_(Component.m_237113_("bye"));
                player.f_108617_.m_104910_().m_129507_(Component.m_237113_("bye again"));
                player.f_108617_.m_7026_(Component.m_237113_("kicked"));
                player.f_108617_.m_7026_(Component.m_237113_("kicked again"));
            }
        });
        assertEquals(2, count(log, "Client connection disconnect requested: reason='bye'"));
        assertEquals(2, count(log, "Client disconnect delivered: reason='kicked'"));
        assertEquals(0, count(log, " again'"));
    }

    @Test
    void j13CloneDropsSpellSelectionCache() {
        LocalPlayer old = login();
        SpellSelectionManager before = ClientMagicData.getSpellSelectionManager();
        // The replacement player shares the old player's packet listener, as a respawn clone does.
        LocalPlayer replacement = new LocalPlayer(Minecraft.m_91087_(), Minecraft.m_91087_().f_91073_, old.f_108617_);
        Minecraft.m_91087_().f_91074_ = replacement;
        // After the clone event the spell selection manager must be a new instance bound to the
        // replacement player.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(old, replacement, old.f_108617_.m_104910_()));
        assertNotSame(before, ClientMagicData.getSpellSelectionManager());
        assertSame(replacement, ClientMagicData.getSpellSelectionManager().getPlayer());
    }

    @Test
    void j14TitleScreenInitializesWithoutFade() {
        // Constructed with fading enabled, yet after the first render call the widgets must
        // already be fully opaque.
        TitleScreen screen = new TitleScreen(true);
        Minecraft.m_91087_().m_91152_(screen);
        screen.m_88315_(null, 0, 0, 0.0F);
        assertEquals(1.0F, screen.widgetAlpha());
    }

    @Test
    void j15SetTimeBeforeLevelIsDroppedThenApplies() {
        ClientPacketListener early = login().f_108617_;
        Host.logout();
        // A listener from a logged-out session has no level; a time packet sent to it must be
        // dropped without throwing.
        assertDoesNotThrow(() -> early.m_7885_(new ClientboundSetTimePacket(100L, 200L, true)));
        login().f_108617_.m_7885_(new ClientboundSetTimePacket(300L, 400L, true));
        // On a fresh session the same packet kind must apply both values, 300 and 400, to the new
        // level.
        assertEquals(300L, Minecraft.m_91087_().f_91073_.m_46467_());
        assertEquals(400L, Minecraft.m_91087_().f_91073_.m_46468_());
    }

    @Test
    void j16CapeLookupWithoutConnectionOrPlayerInfoIsNull() {
        LocalPlayer player = login();
        // Null is expected both with no player info listed and after the connection is gone.
        assertNull(player.m_108561_());
        Host.logout();
        assertNull(player.m_108561_());
        LocalPlayer listed = login();
        // Adding a player info for the player's own profile with a cape set makes the lookup
        // return that cape.
        PlayerInfo info = new PlayerInfo(listed.f_108617_.m_105144_(), false);
        info.setCapeLocation(new ResourceLocation("minecraft", "cape"));
        listed.f_108617_.addPlayerInfo(info);
        assertEquals(new ResourceLocation("minecraft", "cape"), listed.m_108561_());
    }

    @Test
    void j17CompressedPacketBelowThresholdDecodes() {
        // "small packet" is 12 bytes; 64 bytes is ample room for its deflated form.
        byte[] payload = "small packet".getBytes();
        Deflater deflater = new Deflater();
        deflater.setInput(payload);
        deflater.finish();
        byte[] compressed = new byte[64];
        int length = deflater.deflate(compressed);
        ByteBuf frame = Unpooled.buffer();
        // The frame carries the uncompressed length (12) before the deflated bytes.
        new FriendlyByteBuf(frame).m_130130_(payload.length);
        frame.writeBytes(compressed, 0, length);
        // Threshold 256 with validation on: a 12-byte packet is below the threshold, yet the
        // decoder is still expected to inflate it rather than reject it.
        EmbeddedChannel channel = new EmbeddedChannel(new CompressionDecoder(256, true));
        channel.writeInbound(frame);
        ByteBuf decoded = channel.readInbound();
        assertEquals("small packet", decoded.toString(StandardCharsets.UTF_8));
    }

    @Test
    void j18SlowFirstJoinKeptWithinGraceAndKickedAfter() {
        // A one-element array lets the clock lambda see the test advancing time; milliseconds
        // times 1,000,000 gives the nanoseconds the clock supplier returns.
        long[] millis = {5_000_000L};
        Util.f_137440_ = () -> millis[0] * 1_000_000L;
        try {
            login();
            Connection connection = Host.serverPlayer().f_8906_.f_9742_;
            // Ticks once per simulated second from 5,000,000 ms up to 179 seconds after login; the
            // connection must still be open.
            for (; millis[0] < 5_179_000L; millis[0] += 1000) {
                Host.tick(1);
            }
            assertTrue(connection.m_129536_());
            // Continuing to 200 seconds must close the connection with the timeout reason, placing
            // the grace period between 179 and 200 seconds.
            for (; millis[0] < 5_200_000L; millis[0] += 1000) {
                Host.tick(1);
            }
            assertFalse(connection.m_129536_());
            assertEquals("disconnect.timeout", connection.m_129555_().getString());
        } finally {
            // Restores the real clock even on failure so later tests are not frozen in time.
            Util.f_137440_ = System::nanoTime;
        }
    }

    /**
     * Resets the preset class, builds a client on the given directory and ticks once so the
     * first-tick job runs before the caller inspects the files.
     */
    private static Minecraft launch(Path dir) throws Exception {
        relaunch(ClientPerformanceDefaults.class);
        Minecraft minecraft = new Minecraft(dir.toFile());
        Host.tick(1);
        return minecraft;
    }

    /** A new launch: the class's static state back to its start values. */
    private static void relaunch(Class<?> type) {
        // Only static, non-final fields are reset: booleans to false, all others to null, so the
        // classes passed in must have no other primitive static fields.
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                set(type, field.getName(), field.getType() == boolean.class ? false : null);
            }
        }
    }

    /**
     * Starts the server on first use and otherwise logs out any current player, so each call
     * yields a fresh session for "Client2".
     */
    private static LocalPlayer login() {
        if (Host.server() == null) {
            Host.startServer(false);
        } else if (Host.serverPlayer() != null) {
            Host.logout();
        }
        return Host.login("Client2", false);
    }

    /**
     * Plants the value now and queues a re-read for the next assertCleared.
     */
    private void hold(Object owner, String name, Object value) {
        set(owner, name, value);
        fill(owner, name);
    }

    /**
     * Queues a re-read for assertCleared and returns the field's current value so the caller can
     * fill it further.
     */
    private <T> T fill(Object owner, String name) {
        held.add(() -> get(owner, name));
        return get(owner, name);
    }

    /**
     * Accepts as cleared: null, the shared empty ItemStack compared by identity, the integer 0, or
     * an empty map or collection; the failure message shows the value still held.
     */
    private void assertCleared() {
        for (Supplier<Object> cache : held) {
            Object value = cache.get();
            assertTrue(value == null || value == ItemStack.f_41583_ || Integer.valueOf(0).equals(value)
                    || value instanceof Map<?, ?> map && map.isEmpty()
                    || value instanceof Collection<?> list && list.isEmpty(), String.valueOf(value));
        }
        held.clear();
    }

    private static Field field(Object owner, String name) {
        // A Class owner means a static field of that class; otherwise the search starts at the
        // object's runtime class and climbs superclasses until the name is found.
        for (Class<?> type = owner instanceof Class<?> c ? c : owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException missing) {
                // Reaching a type with no superclass means the name was never declared anywhere in
                // the chain.
                if (type.getSuperclass() == null) {
                    throw new IllegalArgumentException(name, missing);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object owner, String name) {
        try {
            // Static fields are read with a null receiver, instance fields with the owner itself.
            return (T) field(owner, name).get(owner instanceof Class<?> ? null : owner);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner instanceof Class<?> ? null : owner, value);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
