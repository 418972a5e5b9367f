/*
 * Tests that a login with unfilled choosable Origins layers keeps reopening the layer chooser
 * until every such layer has an origin, and that a layer count above 64 is refused. Helpers
 * register layers in the Origins layers registry, read which layers the open ChooseOriginScreen
 * lists, and record a choice on the server player's origin container. Layers are registered before
 * the server work, and each test's finally block replaces them with empty, disabled layers so
 * later tests do not see them.
 */
package com.caltedex.magicvalleycompat.network;

import static org.junit.jupiter.api.Assertions.*;

import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.screen.ChooseOriginScreen;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class OriginSelectionTest {
    /**
     * The only origin a choosable test layer offers, and the one that choose records for the
     * player.
     */
    private static final Origin HUMAN = new Origin(new ResourceLocation("origins", "human"));

    /**
     * Registers mvc_test:name. A non-choosable layer gets an empty origin list, so the chooser
     * should skip it. The enabled flag is passed straight into the layer.
     */
    private static Holder.Reference<OriginLayer> layer(String name, boolean choosable, boolean enabled) {
        return OriginsAPI.getLayersRegistry().register(ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY,
                new ResourceLocation("mvc_test", name)), new OriginLayer(choosable ? List.of(HUMAN.getIdentifier()) : List.of(), enabled));
    }

    /** A data-pack reload that drops the test's layers, so later sessions see none of them. */
    private static void disable(List<Holder.Reference<OriginLayer>> layers) {
        layers.forEach(layer -> layer.m_247654_(new OriginLayer(List.of(), false)));
    }

    private static List<Holder.Reference<OriginLayer>> chooserLayers() {
        // Gives an empty list both when no screen is open and when some other screen is open, so
        // the asserts treat those cases alike.
        return Minecraft.m_91087_().f_91080_ instanceof ChooseOriginScreen chooser ? chooser.getLayerList() : List.of();
    }

    private static void choose(Holder.Reference<OriginLayer> layer) {
        // orElseThrow makes the test fail at once if the logged-in player has no origin container.
        IOriginContainer.get(Host.serverPlayer()).resolve().orElseThrow().setOrigin(layer.m_205785_(), HUMAN);
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void j7LoginWithUnfilledLayersLoopsChooserUntilAllChosen() {
        ModList.get().add("origins", "1");
        var race = layer("race", true, true);
        var trade = layer("trade", true, true);
        var empty = layer("empty", false, true);
        var off = layer("off", true, false);
        try {
            Host.startServer(false);
            Host.login("Newcomer", false);
            // Only race and trade are listed: empty offers no origin and off is disabled.
            assertEquals(List.of(race, trade), chooserLayers());
            Host.tick(1);
            choose(race);
            Host.tick(10);
            // For ten ticks after race is chosen the chooser stays closed. Within the next fifteen
            // it reopens, listing only the still-unfilled trade layer.
            assertEquals(List.of(), chooserLayers());
            Host.tick(15);
            assertEquals(List.of(trade), chooserLayers());
            Host.tick(5);
            choose(trade);
            Host.tick(80);
            // Once both layers are filled, no screen opens during the following 80 ticks.
            assertNull(Minecraft.m_91087_().f_91080_);
            Host.stopServer();
        } finally {
            disable(List.of(race, trade, empty, off));
            ModList.get().remove("origins");
        }
    }

    @Test
    void j7LayerCountAbove64Refused() {
        Host.startServer(false);
        Host.login("Collector", false);
        ServerPlayer player = Host.serverPlayer();
        IOriginContainer container = IOriginContainer.get(player).resolve().orElseThrow();
        List<Holder.Reference<OriginLayer>> layers = new ArrayList<>();
        // Exactly 64 layers are registered, and the first requireSelection call must accept them
        // all.
        IntStream.range(0, 64).forEach(i -> layers.add(layer("many_" + i, true, true)));
        try {
            OriginSelectionSync.requireSelection(player, container);
            assertEquals(layers, chooserLayers());
            Minecraft.m_91087_().m_91152_(null);
            layers.add(layer("many_64", true, true));
            // A 65th layer makes the same call throw, and the asserted message carries the count,
            // 65. The next assert checks that the chooser was not opened.
            assertEquals("Invalid Origins layer count: 65", assertThrows(IllegalArgumentException.class,
                    () -> OriginSelectionSync.requireSelection(player, container)).getMessage());
            assertEquals(List.of(), chooserLayers());
        } finally {
            disable(layers);
            Host.stopServer();
        }
    }
}
