// Stand-in for Minecraft: a model ready to draw; here only its item overrides.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemOverrides;

public interface BakedModel {
    /** getOverrides */
    ItemOverrides m_7343_();
}
