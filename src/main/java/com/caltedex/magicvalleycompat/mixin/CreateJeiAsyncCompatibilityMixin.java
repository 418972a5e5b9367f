package com.caltedex.magicvalleycompat.mixin;

import mezz.jei.api.IAsyncCompatiblePlugin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Marks Create's JEI plugin as compatible with asynchronous plugin loading.
 */
@Pseudo
@Mixin(targets = "com.simibubi.create.compat.jei.CreateJEI", remap = false)
public abstract class CreateJeiAsyncCompatibilityMixin implements IAsyncCompatiblePlugin
{
}
