/*
 * Exposes the static dungeonAmbientSoundHandler field of the Blue Skies client events class
 * through a generated static getter.
 */
package com.caltedex.magicvalleycompat.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "com.legacy.blue_skies.client.events.SkiesClientEvents", remap = false)
public interface SkiesClientEventsAccessor {
    /**
     * Mixin replaces this body with the field read; the throw runs only if the accessor was not
     * applied.
     */
    @Accessor("dungeonAmbientSoundHandler") static Object magicValley$getDungeonAmbientSoundHandler() {
        throw new AssertionError();
    }
}
