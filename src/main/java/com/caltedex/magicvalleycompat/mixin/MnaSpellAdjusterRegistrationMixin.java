/*
 * Redirects the ArrayList.add call in both registerAdjuster overloads to an add made while holding
 * the list's own monitor, returning add's result unchanged.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.ArrayList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Serializes writers to the shared spell adjuster list.
 */
@Mixin(targets = "com.mna.spells.SpellCaster", remap = false)
public abstract class MnaSpellAdjusterRegistrationMixin {
    @Redirect(method = {
            "registerAdjuster(Ljava/util/function/Predicate;Ljava/util/function/Consumer;)V",
            "registerAdjuster(Ljava/util/function/Predicate;Ljava/util/function/BiConsumer;)V"
    }, at = @At(value = "INVOKE",
            target = "Ljava/util/ArrayList;add(Ljava/lang/Object;)Z"))
    private static boolean magicValley$synchronizedAdjusterRegistration(
            ArrayList<Object> adjusters,
            Object adjuster) {
        // Locking the list object itself means any other code synchronizing on that same list also
        // waits for these adds.
        synchronized (adjusters) {
            return adjusters.add(adjuster);
        }
    }
}
