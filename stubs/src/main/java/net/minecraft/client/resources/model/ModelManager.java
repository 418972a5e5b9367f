// Stand-in for Minecraft: holds the baked models by id after a reload.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private Map<ResourceLocation, BakedModel> f_119397_ = new HashMap<>(); // bakedRegistry
    private final BakedModel f_119398_; // missingModel

    public ModelManager(BakedModel missingModel) {
        this.f_119398_ = missingModel;
    }

    /** Installs the models of a finished bake. */
    public void apply(ModelBakery bakery) {
        this.f_119397_ = new HashMap<>(bakery.m_119251_());
    }

    /** getModel: the baked model for the id, or the missing model. */
    public BakedModel m_119422_(ModelResourceLocation location) {
        return f_119397_.getOrDefault(location, f_119398_);
    }

    public BakedModel m_119409_() {
        return f_119398_;
    }
}
