// Stand-in for Minecraft: net.minecraft.world.InteractionResult, the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    CONSUME_PARTIAL,
    PASS,
    FAIL
}
