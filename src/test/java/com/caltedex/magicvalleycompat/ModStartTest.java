/*
 * Checks that host start-up leaves the mod fully in place. The mod must be among the constructed
 * mods and in the mod list, and its economy and origin_selection channels must exist. Three named
 * subscribers must be on their buses. The set of configured mixins, 95 in all, must equal the set
 * that was applied, with no agent failures recorded.
 */
package com.caltedex.magicvalleycompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;

import standin.host.HostAgent;
import standin.host.Main;
import standin.host.ModLoader;

class ModStartTest {
    @Test
    void s0HostConstructsModRegistersSubscribersAndAppliesEveryMixin() {
        assertTrue(ModLoader.MODS.stream().anyMatch(MagicValleyCompat.class::isInstance));
        assertTrue(ModList.get().isLoaded(MagicValleyCompat.MOD_ID));
        assertTrue(NetworkRegistry.channels().keySet().containsAll(List.of(
                new ResourceLocation(MagicValleyCompat.MOD_ID, "economy"),
                new ResourceLocation(MagicValleyCompat.MOD_ID, "origin_selection"))));
        assertTrue(ModLoader.SUBSCRIBERS.containsAll(List.of(
                "com.caltedex.magicvalleycompat.server.AsyncRtpCommand on FORGE",
                "com.caltedex.magicvalleycompat.client.BlueSkiesLeakCleanup on FORGE",
                "com.caltedex.magicvalleycompat.client.CalteDexHudKeyMappings on MOD")));

        Set<String> configured = Main.configuredMixins();
        assertEquals(95, configured.size());
        // Comparing the whole sets, not just their sizes, catches a mixin that was configured but
        // not applied.
        assertEquals(configured, Main.appliedMixins());
        assertEquals(List.of(), HostAgent.FAILURES);
    }
}
