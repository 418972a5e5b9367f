// Stand-in for Minecraft: bakes the loaded top-level models.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModelBakery {
    private static final Logger f_119235_ = LoggerFactory.getLogger(ModelBakery.class);
    private final Map<ResourceLocation, UnbakedModel> f_119214_; // topLevelModels
    private final Map<ResourceLocation, BakedModel> f_119213_ = new HashMap<>(); // bakedTopLevelModels

    public ModelBakery(Map<ResourceLocation, UnbakedModel> topLevelModels) {
        this.f_119214_ = new LinkedHashMap<>(topLevelModels);
    }

    /** bakeModels: a model that fails to bake is logged and left out, as in vanilla. */
    public void m_245909_() {
        f_119213_.clear();
        f_119214_.forEach((id, model) -> {
            BakedModel baked = null;
            try {
                baked = model.m_7611_(this, id);
            } catch (Exception exception) {
                f_119235_.warn("Unable to bake model: '{}': {}", id, exception.toString());
            }
            if (baked != null) {
                f_119213_.put(id, baked);
            }
        });
    }

    /** getBakedTopLevelModels */
    public Map<ResourceLocation, BakedModel> m_119251_() {
        return f_119213_;
    }
}
