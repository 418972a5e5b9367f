/*
 * Adds two head injections on Supplementaries' recipe-display class. Crafting-display registration
 * is cancelled whenever BlueSkiesLeakCleanup reports the client session closing, so the consumer
 * receives nothing then. The sack coloring builder is short-circuited on every call.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.BlueSkiesLeakCleanup;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.crafting.CraftingRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips Supplementaries' special crafting displays while the client session is closing and
 * replaces the derived sack coloring displays with an empty list.
 */
@Mixin(targets = "net.mehvahdjukaar.supplementaries.common.items.crafting.SpecialRecipeDisplays", remap = false)
public abstract class SupplementariesSpecialRecipeDisplaysMixin {
    /**
     * With require = 1, startup fails if this descriptor stops matching, unlike the optional sack
     * hook below.
     */
    @Inject(
        method = "registerCraftingRecipes(Ljava/util/function/Consumer;)V",
        at = @At("HEAD"),
        cancellable = true,
        require = 1
    )
    private static void magicValleyCompat$skipStaleDisconnectedDisplays(
        Consumer<List<CraftingRecipe>>
            recipeConsumer,
        CallbackInfo callbackInfo
    ) {
        // The check is made once, at entry; when the session is not closing, registration runs
        // unchanged.
        if (BlueSkiesLeakCleanup
            .isClientSessionClosing()) callbackInfo.cancel();
    }

    /**
     * With require = 0, the game starts even if makeSackColoringRecipes is absent, and this hook
     * then does nothing.
     */
    @Inject(
        method = "makeSackColoringRecipes",
        at = @At("HEAD"),
        cancellable = true,
        require = 0
    )
    private static void magicValleyCompat$skipBrokenSackDisplays(
        CallbackInfoReturnable<List<CraftingRecipe>> callbackInfo
    ) {
        // The original body never runs, and the same shared immutable empty list is returned on
        // every call.
        callbackInfo.setReturnValue(Collections.emptyList());
    }
}
