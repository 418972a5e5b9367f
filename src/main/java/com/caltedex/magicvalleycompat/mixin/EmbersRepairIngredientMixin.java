/*
 * For items whose registry id has m_135827_() equal to "mowziesmobs" and m_135815_() starting with
 * "umvuthana_mask_", returns Ingredient.f_43901_ from Misc.getRepairIngredient without running the
 * original method; every other item falls through.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes Embers report an empty repair ingredient for Mowzie's Mobs Umvuthana masks.
 */
@Pseudo
@Mixin(targets = "com.rekindled.embers.util.Misc", remap = false)
public abstract class EmbersRepairIngredientMixin
{
	@Inject(method = "getRepairIngredient", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	private static void magicValleyCompat$handleUnrepairableMasks(Item item, CallbackInfoReturnable<Ingredient> callbackInfo)
	{
		// An item with no registry key yields null and falls through to the original method.
		var id = ForgeRegistries.ITEMS.getKey(item);
		if (id != null && "mowziesmobs".equals(id.m_135827_()) && id.m_135815_().startsWith("umvuthana_mask_"))
			callbackInfo.setReturnValue(Ingredient.f_43901_);
	}
}
