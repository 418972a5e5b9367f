/*
 * Gates selected Origins++ functions on whether anyone online actually has the matching origin.
 * When the injected m_136112_ receives a function, its id is looked up in FUNCTION_ORIGINS. A
 * listed function runs only if some player in the source's player list has the required origin on
 * any layer; otherwise it returns 0 without executing. Unlisted ids run as usual, except
 * deathsworn/loop.
 */
package com.caltedex.magicvalleycompat.mixin;

import io.github.apace100.origins.origin.Origin;

import java.util.Map;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerFunctionManager;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips the listed Origins++ loop functions unless at least one online player
 * has the matching origin. All other functions run unchanged.
 */
@Mixin(ServerFunctionManager.class)
public abstract class OriginsPlusPlusTickGateMixin {
    /**
     * Function paths use hyphens and origin paths use underscores; Map.ofEntries would throw at
     * class initialisation on a repeated function id.
     */
    private static final Map<ResourceLocation, ResourceLocation> FUNCTION_ORIGINS = Map.ofEntries(
            Map.entry(id("calamitous-rogue/loop"), origin("calamitous_rogue")),
            Map.entry(id("corrupted-wither/loop"), origin("corrupted_wither")),
            Map.entry(id("dullahan/tick"), origin("dullahan")),
            Map.entry(id("emblazing-warrior/loop"), origin("emblazing_warrior")),
            Map.entry(id("enigma/loop"), origin("enigma")),
            Map.entry(id("rift-mage/loop"), origin("rift_mage")),
            Map.entry(id("technomancer/tick"), origin("technomancer")),
            Map.entry(id("witch-of-ink/loop"), origin("witch_of_ink"))
    );

    @Inject(
            method = "m_136112_",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void magicValley$skipUnusedOriginsPlusPlusLoops(
            CommandFunction function,
            CommandSourceStack source,
            CallbackInfoReturnable<Integer> callback
    ) {
        ResourceLocation requiredOrigin = FUNCTION_ORIGINS.get(function.m_77981_());
        if (requiredOrigin == null) {
            // deathsworn/loop has no map entry, so it is caught here before the unlisted-function
            // return.
            if (function.m_77981_().equals(id("deathsworn/loop"))) {
                // The Deathsworn loop is always skipped.
                callback.setReturnValue(0);
            }
            return;
        }

        // An empty player list leaves the loop without a match, so the function is skipped.
        for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
            boolean active = Origin.get(player).values().stream()
                    .anyMatch(selected -> requiredOrigin.equals(selected.getIdentifier()));
            if (active) {
                return;
            }
        }
        // Returning 0 replaces the function's result without running any of its commands.
        callback.setReturnValue(0);
    }

    /**
     * id and origin build identical locations in the origins-plus-plus namespace; the two names
     * only keep function ids apart from origin ids at the call sites.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("origins-plus-plus", path);
    }

    private static ResourceLocation origin(String path) {
        return new ResourceLocation("origins-plus-plus", path);
    }
}
