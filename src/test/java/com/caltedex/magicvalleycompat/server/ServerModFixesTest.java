/*
 * Tests three server behaviours: Origins++ loop functions that run only for origins some player
 * holds, FTB Chunks' offline chunk-loading answer after m_7570_(false), and Shipping Bin's trade
 * loader skipping goblintraders files. Each test builds its own MinecraftServer, and only the
 * origin layer LAYER is shared between them.
 */
package com.caltedex.magicvalleycompat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbchunks.integration.PermissionsHelper;

import io.github.apace100.origins.origin.Origin;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import tfar.shippingbin.trades.TradeManager;

class ServerModFixesTest {
    private static final ResourceKey<OriginLayer> LAYER =
            ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, new ResourceLocation("worldgen_test", "layer"));

    @Test
    void j50OriginsPlusPlusLoopsRunOnlyForHeldOrigins() {
        // The guard keeps a second run in the same JVM from registering LAYER again.
        if (!OriginsAPI.getLayersRegistry().m_142003_(LAYER)) {
            OriginsAPI.getLayersRegistry().register(LAYER, new OriginLayer(List.of(), false));
        }
        MinecraftServer server = new MinecraftServer(false);
        // Insertion order keeps values() in function-list order: enigma, deathsworn, helper.
        Map<String, Integer> runs = new LinkedHashMap<>();
        for (String function : List.of("enigma/loop", "deathsworn/loop", "technomancer/helper")) {
            // For example, enigma/loop gives the command wg_enigma_loop, and each run of that
            // command adds one to its counter.
            String command = "wg_" + function.replace('/', '_');
            runs.put(command, 0);
            server.m_129892_().m_82094_().register(Commands.m_82127_(command).executes(context -> runs.merge(command, 1, Integer::sum)));
            server.m_129890_().register(new CommandFunction(new ResourceLocation("origins-plus-plus", function), List.of(command)), true);
        }
        join(server, "rift_mage");
        server.m_5705_(() -> true);
        join(server, "enigma");
        server.m_5705_(() -> true);
        // The helper ran on both m_5705_ calls. enigma/loop ran only on the call after an enigma
        // holder joined, and deathsworn/loop never ran because no player holds that origin.
        assertEquals(List.of(1, 0, 2), List.copyOf(runs.values()));
    }

    @Test
    void j51FtbChunksAnswersTheDefaultWhileStopping() {
        MinecraftServer server = new MinecraftServer(false);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "Owner"));
        server.m_7570_(false);
        // After m_7570_(false), whatever default is passed in must come back unchanged.
        assertEquals(List.of(true, false), List.of(PermissionsHelper.getChunkLoadOffline(player, true),
                PermissionsHelper.getChunkLoadOffline(player, false)));
    }

    @Test
    void j52ShippingBinIgnoresGoblinTradersFiles() {
        ResourceLocation wheat = new ResourceLocation("shippingbin", "wheat");
        TradeManager trades = new TradeManager() {
            {
                m_5787_(Map.of(wheat, JsonParser.parseString("{\"item\": \"minecraft:wheat\", \"price\": 2}"),
                        new ResourceLocation("goblintraders", "goblin"), JsonParser.parseString("{\"trades\": []}")));
            }
        };
        // Only the shippingbin file becomes a trade, minecraft:wheat at price 2. The goblintraders
        // file is dropped without the load failing.
        assertEquals(Map.of(wheat, new TradeManager.Trade(new ResourceLocation("wheat"), 2)), trades.getTrades());
    }

    private static void join(MinecraftServer server, String origin) {
        // A fresh random UUID makes each join a distinct player, and the profile name is just the
        // origin name.
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), origin));
        server.m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), player);
        // orElseThrow fails the test if the player has no origin container.
        IOriginContainer.get(player).resolve().orElseThrow()
                .setOrigin(LAYER, new Origin(new ResourceLocation("origins-plus-plus", origin)));
    }
}
