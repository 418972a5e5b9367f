// Stand-in for Minecraft: a loaded model before baking (bake signature reduced to bakery and id).
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public interface UnbakedModel {
    /** bake */
    BakedModel m_7611_(ModelBakery bakery, ResourceLocation id);
}
