// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageType, a data-driven damage type.
package net.minecraft.world.damagesource;

/**
 * This stub lacks Minecraft's scaling and effects.
 */
public record DamageType(String msgId, float exhaustion) {
}
