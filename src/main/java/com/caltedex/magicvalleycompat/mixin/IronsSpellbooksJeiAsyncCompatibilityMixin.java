package com.caltedex.magicvalleycompat.mixin;

import mezz.jei.api.IAsyncCompatiblePlugin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Marks Iron's Spellbooks' JEI plugin as compatible with JEI's asynchronous
 * plugin loading.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.jei.JeiPlugin", remap = false)
public abstract class IronsSpellbooksJeiAsyncCompatibilityMixin implements IAsyncCompatiblePlugin {
}
