// Stand-in for Minecraft: the elytra layer; livingEntity is the field Apoli's mixin adds to cache the rendered entity.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.LivingEntity;

public class ElytraLayer<T extends LivingEntity> extends RenderLayer<T> {
    private LivingEntity livingEntity; // added by Apoli: last entity rendered with this layer
}
