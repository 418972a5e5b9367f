/*
 * Substitutes Minecraft.m_91087_().f_91073_ when PneumaticCraft's getRecipes is called with a null
 * level argument, while non-null levels pass through unchanged. require = 0 lets startup continue
 * if the target method is not found.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Pseudo
@Mixin(targets = "me.desht.pneumaticcraft.common.recipes.PneumaticCraftRecipeType", remap = false)
public abstract class PneumaticCraftClientRecipeLevelMixin {
    @ModifyVariable(method = "getRecipes", at = @At("HEAD"), argsOnly = true, require = 0, remap = false)
    private Level magicValleyCompat$useConnectedLevel(Level level) {
        return level != null ? level : Minecraft.m_91087_().f_91073_;
    }
}
