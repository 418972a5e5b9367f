// Stand-in for Minecraft: the cloud rendering mode option values.
package net.minecraft.client;

public enum CloudStatus {
    OFF, FAST, FANCY
}
