// Stand-in for Minecraft: one extra layer drawn by a living-entity renderer.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends LivingEntity> {
}
