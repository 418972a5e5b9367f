/*
 * Redirects the list-returning loot call inside the lambda that JEArchaeology's
 * BrushRecipeCategory.getAllRecipes uses for sampling. The loot table's consumer-based call fills
 * a fresh ObjectArrayList instead. The lambda still receives an ObjectArrayList, so its code after
 * the call needs no change.
 */
package com.caltedex.magicvalleycompat.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Makes JEArchaeology's brush recipe sampling collect loot through the loot
 * table's raw item-generation call instead of the list-returning one.
 */
@Mixin(targets = "cy.jdkdigital.jearchaeology.jei.BrushRecipeCategory", remap = false)
public abstract class JEArchaeologyBrushSamplingMixin {

    /**
     * require = 0 lets the mixin apply without error if the lambda's name or descriptor differs
     * and no target is found; remap is off on both the redirect and its target, so the SRG names
     * are matched literally.
     */
    @Redirect(
            method = "lambda$getAllRecipes$1(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/level/storage/loot/LootParams;Ljava/util/List;Lnet/minecraft/resources/ResourceLocation;Lcom/mojang/datafixers/util/Pair;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/storage/loot/LootTable;m_287195_(Lnet/minecraft/world/level/storage/loot/LootParams;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
                    remap = false
            ),
            require = 0,
            remap = false
    )
    private static ObjectArrayList<ItemStack> magicValleyCompat$sampleRawLoot(LootTable table, LootParams params) {
        ObjectArrayList<ItemStack> stacks = new ObjectArrayList<>();
        // Every stack the table emits is appended in generation order; nothing is merged, split or
        // filtered here.
        table.m_287190_(params, stacks::add);
        return stacks;
    }
}
