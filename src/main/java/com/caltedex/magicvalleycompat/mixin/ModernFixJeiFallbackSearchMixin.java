/*
 * Short-circuits a search-term lambda in ModernFix's JEI-backed search tree. The head injection
 * always supplies its own stream, so the lambda's body never runs for any stack. Each stack yields
 * at most two terms, added in the order shown below.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the search terms ModernFix's JEI fallback builds for each stack
 * with just the unformatted display name and the item's registry id.
 */
@Mixin(targets = "org.embeddedt.modernfix.searchtree.JEIBackedSearchTree", remap = false)
public abstract class ModernFixJeiFallbackSearchMixin {
    /**
     * require = 1 makes mixin application fail if the target has no method named
     * lambda$searchFallback$3.
     */
    @Inject(
            method = "lambda$searchFallback$3",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private static void magicValleyCompat$buildLightweightFallbackTerms(
            ItemStack stack,
            CallbackInfoReturnable<Stream<String>> callback
    ) {
        String displayName = ChatFormatting.m_126649_(stack.m_41786_().getString());
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        Stream.Builder<String> terms = Stream.builder();
        // A null or blank name adds no term, so such a stack is matched only by its id; other
        // names lose surrounding spaces, so "  Iron Ingot " becomes "Iron Ingot".
        if (displayName != null && !displayName.isBlank()) {
            terms.add(displayName.trim());
        }
        // The id term is always present and uses the namespace:path form that
        // ResourceLocation.toString() produces.
        terms.add(itemId.toString());
        callback.setReturnValue(terms.build());
    }
}
