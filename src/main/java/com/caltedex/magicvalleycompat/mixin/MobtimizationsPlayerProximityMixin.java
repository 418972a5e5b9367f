/*
 * Passes the cached player-in-range flag that useReducedRates reads through
 * MobtimizationsPlayerProximityPolicy, so the policy decides the value the method actually acts
 * on. @Pseudo lets the mixin name a class that may be absent, while require = 1 fails application
 * if the isplayerInRange call cannot be found once the class is present.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.caltedex.magicvalleycompat.performance.MobtimizationsPlayerProximityPolicy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.corosus.mobtimizations.Mobtimizations", remap = false)
public abstract class MobtimizationsPlayerProximityMixin {
    @ModifyExpressionValue(method = "useReducedRates", at = @At(value = "INVOKE", target = "Lcom/corosus/mobtimizations/MobtimizationEntityFields;isplayerInRange()Z", remap = false), require = 1)
    private static boolean magicValleyCompat$correctCachedPlayerProximity(boolean playerInRange) {
        return MobtimizationsPlayerProximityPolicy.useReducedRates(playerInRange);
    }
}
