// Stand-in for Minecraft: renderer of living entities, with its list of render layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity> extends EntityRenderer<T> {
    protected final List<RenderLayer<T>> f_115291_ = new ArrayList<>(); // layers

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T> layer) {
        return f_115291_.add(layer);
    }
}
