/*
 * When the server has started, fetches the list of recipes of type RecipeType.f_44108_ from the
 * server's m_129894_() once, so that lookup runs before any player joins, and logs the recipe
 * count and how long the call took.
 */
package com.caltedex.magicvalleycompat.server;

import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "magic_valley_compat", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerJoinDataWarmup {
    private static final Logger LOGGER = LogUtils.getLogger();

    private ServerJoinDataWarmup() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        long startedAt = System.nanoTime();
        int smeltingRecipes = server.m_129894_().m_44013_(RecipeType.f_44108_).size();
        // Integer division truncates, so 2,999,999 ns is logged as 2 ms.
        long elapsedMillis = (System.nanoTime() - startedAt) / 1_000_000L;
        LOGGER.info("Warmed first-join recipe data in {} ms ({} smelting recipes)", elapsedMillis, smeltingRecipes);
    }
}
