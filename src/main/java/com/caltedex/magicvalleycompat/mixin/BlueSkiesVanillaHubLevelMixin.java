/*
 * Cancels Blue Skies' onLevelLoad handler for a level where m_5776_() holds and whose damage-type
 * registry lacks blue_skies:summon, logging every such skip. Other levels, and levels that have
 * the entry, run the handler unchanged. @Pseudo lets the mixin load when Blue Skies is absent.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.legacy.blue_skies.events.SkiesEvents", remap = false)
public abstract class BlueSkiesVanillaHubLevelMixin {
    @Inject(method = "onLevelLoad", at = @At("HEAD"), cancellable = true)
    private static void magicValleyCompat$skipMissingClientDamageRegistry(
            LevelEvent.Load event, CallbackInfo callbackInfo) {
        // Event levels that are not a Level, or for which m_5776_() is false, return early so the
        // handler runs as usual.
        if (!(event.getLevel() instanceof Level level) || !level.m_5776_()) {
            return;
        }

        // Reads the damage-type registry from the level's registry access; it is checked on every
        // load, so the log line repeats for each qualifying level.
        Registry<DamageType> damageTypes = level.m_9598_().m_175515_(Registries.f_268580_);
        if (!damageTypes.m_7804_(new ResourceLocation("blue_skies", "summon"))) {
            LogUtils.getLogger().info(
                    "Skipped Blue Skies damage cache for client world without blue_skies:summon");
            callbackInfo.cancel();
        }
    }
}
