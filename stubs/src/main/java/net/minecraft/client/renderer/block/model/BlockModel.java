// Stand-in for Minecraft: a JSON block/item model (texture map only; values are materials here).
package net.minecraft.client.renderer.block.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;

public class BlockModel implements UnbakedModel {
    public final Map<String, Material> f_111417_; // textureMap; may hold null from malformed JSON

    public BlockModel(Map<String, Material> textureMap) {
        this.f_111417_ = new HashMap<>(textureMap);
    }

    /** bake: every texture must resolve, a null entry fails the bake. */
    @Override
    public BakedModel m_7611_(ModelBakery bakery, ResourceLocation id) {
        f_111417_.forEach((name, material) -> {
            if (material == null) {
                throw new NullPointerException("Texture '" + name + "' of model " + id + " is null");
            }
        });
        // A new baked model per bake, as vanilla's SimpleBakedModel.
        return new BakedModel() {
            @Override
            public ItemOverrides m_7343_() {
                return ItemOverrides.f_111734_;
            }
        };
    }
}
