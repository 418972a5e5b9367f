/*
 * Cancels FTB Quests' client tick handler at its head on any tick where the FTB Teams client
 * manager reports it is not loaded, so the handler body runs only once team data is available on
 * the client.
 */
package com.caltedex.magicvalleycompat.mixin;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips FTB Quests' client tick handling until the FTB Teams client manager
 * has been loaded.
 */
@Mixin(targets = "dev.ftb.mods.ftbquests.client.FTBQuestsClientEventHandler", remap = false)
public abstract class FtbQuestsClientTickSafetyMixin {

    @Inject(method = "onClientTick", at = @At("HEAD"), cancellable = true)
    private void magicValley$waitForFtbTeams(Minecraft minecraft, CallbackInfo callback) {
        // Checked on every tick; nothing is remembered, so handling resumes on the first tick
        // after the manager loads.
        if (!FTBTeamsAPI.api().isClientManagerLoaded()) {
            callback.cancel();
        }
    }
}
