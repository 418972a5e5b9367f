/*
 * Cancels the client tick of Twilight Forest's LockedBiomeListener whenever the current client
 * level's registry access returns an empty Optional for the twilight:restrictions registry. The
 * check runs at HEAD on every tick, so the listener resumes as soon as a level providing that
 * registry is loaded.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "twilightforest.client.LockedBiomeListener", remap = false)
public abstract class TwilightVanillaHubTickMixin {
    /**
     * Built once. The type parameter is Object because the code only checks whether the registry
     * is present and never reads its entries.
     */
    @Unique
    private static final ResourceKey<Registry<Object>> magicValleyCompat$restrictions =
            ResourceKey.m_135788_(new ResourceLocation("twilight", "restrictions"));

    /**
     * Skips the listener's client tick while the current level's registries
     * do not contain the restrictions registry it reads.
     */
    @Inject(method = "clientTick", at = @At("HEAD"), cancellable = true)
    private static void magicValleyCompat$skipAbsentRestrictions(TickEvent.ClientTickEvent event,
                                                                 CallbackInfo callbackInfo) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // A null level is left alone, so with no level loaded the listener's own tick runs
        // unchanged.
        if (level != null && level.m_9598_().m_6632_(magicValleyCompat$restrictions).isEmpty()) {
            callbackInfo.cancel();
        }
    }
}
