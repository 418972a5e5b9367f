// Stand-in for Minecraft: the particle setting option values.
package net.minecraft.client;

public enum ParticleStatus {
    ALL, DECREASED, MINIMAL
}
