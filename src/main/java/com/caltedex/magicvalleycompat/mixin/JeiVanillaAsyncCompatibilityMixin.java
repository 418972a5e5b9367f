/*
 * Adds IAsyncCompatiblePlugin to the interfaces of JEI's vanilla plugin class; no members are
 * added, so only its type changes.
 */
package com.caltedex.magicvalleycompat.mixin;

import mezz.jei.api.IAsyncCompatiblePlugin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "mezz.jei.library.plugins.vanilla.VanillaPlugin", remap = false)
public abstract class JeiVanillaAsyncCompatibilityMixin implements IAsyncCompatiblePlugin {
}
