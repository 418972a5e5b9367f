/*
 * Changes JEI's incompatible-plugin check so two named plugin classes are reported as compatible
 * during the recipe phase, leaving every other plugin and phase to the original check.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.Set;

import mezz.jei.api.IModPlugin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports the reviewed plugins as compatible during JEI's recipe registration phase.
 */
@Pseudo
@Mixin(targets = "mezz.jei.library.load.IncompatiblePluginStore", remap = false)
public abstract class JeiVanillaAsyncStoreMixin {
    /**
     * Compared with equals against the phase argument, so the text must match JEI's phase name
     * exactly, case included.
     */
    private static final String RECIPE_PHASE = "Registering recipes";
    private static final Set<String> REVIEWED_PLUGINS = Set.of(
            "mezz.jei.library.plugins.vanilla.VanillaPlugin",
            "io.redspace.ironsspellbooks.jei.JeiPlugin");

    @Inject(method = "isIncompatible", at = @At("HEAD"), cancellable = true, require = 0)
    private void magicValley$keepVanillaRecipesAsync(IModPlugin plugin,
                                                     String phase,
                                                     CallbackInfoReturnable<Boolean> callback) {
        // Matches the runtime class name exactly, so a subclass of either plugin is not covered;
        // when either test fails the original method body runs.
        if (RECIPE_PHASE.equals(phase)
                && REVIEWED_PLUGINS.contains(plugin.getClass().getName())) {
            callback.setReturnValue(false);
        }
    }
}
