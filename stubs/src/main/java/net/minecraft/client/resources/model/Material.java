// Stand-in for Minecraft: a texture reference (atlas and texture id).
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation f_119191_, ResourceLocation f_119192_) {
}
