/*
 * Declares one client-only key mapping and registers it when Forge fires the key-mapping
 * registration event, placing it in the mod's own controls category.
 */
package com.caltedex.magicvalleycompat.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CalteDexHudKeyMappings {
    /**
     * Public so other client code can read it; the default key is given as a raw keysym code.
     */
    public static final KeyMapping MOVE_HUD = new KeyMapping(
            "key.magic_valley_compat.move_hud",
            InputConstants.Type.KEYSYM,
            297,
            "key.categories.magic_valley_compat"
    );

    private CalteDexHudKeyMappings() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(MOVE_HUD);
    }
}
