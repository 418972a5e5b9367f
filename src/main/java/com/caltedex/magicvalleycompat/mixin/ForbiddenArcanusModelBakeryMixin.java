/*
 * Runs at the head of ModelBakery's bake step. It strips null values from the texture maps of
 * top-level models whose path starts with magnetized_, and records each model it changed in
 * ForbiddenArcanusModelFallbacks. ForbiddenArcanusItemRendererMixin later uses that set to
 * recognise the resulting baked models. The set is cleared at the start of every bake, so ids from
 * an earlier resource reload never linger. The model map is read by reflection under either of two
 * field names.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ForbiddenArcanusModelFallbacks;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModelBakery.class, priority = 900)
public abstract class ForbiddenArcanusModelBakeryMixin {

    /**
     * Before baking, removes null texture entries from top-level
     * {@code magnetized_} block models and records each repaired model as a
     * fallback.
     */
    @Inject(method = {"bakeModels", "m_245909_"}, at = @At("HEAD"), require = 0)
    private void magicValleyCompat$repairMalformedMagnetizedModels(CallbackInfo ci) {
        // Cleared before the early return below, so an unreadable model map leaves the set empty
        // rather than stale.
        ForbiddenArcanusModelFallbacks.clear();

        Map<ResourceLocation, UnbakedModel> models = magicValleyCompat$getTopLevelModels();
        if (models == null) {
            return;
        }

        for (Map.Entry<ResourceLocation, UnbakedModel> entry : models.entrySet()) {
            ResourceLocation id = entry.getKey();
            // Only the path is checked, so magnetized_ models in any namespace qualify;
            // non-BlockModel entries are skipped because only BlockModel exposes the texture map
            // edited here.
            if (!id.m_135815_().startsWith("magnetized_")
                    || !(entry.getValue() instanceof BlockModel blockModel)) {
                continue;
            }

            // removeIf edits the model's own map in place and returns true only if at least one
            // null value was removed, so untouched models are never recorded.
            boolean hadNullTexture = blockModel.f_111417_.values().removeIf(value -> value == null);
            if (hadNullTexture) {
                ForbiddenArcanusModelFallbacks.add(id);
            }
        }
    }

    @Unique
    private Map<ResourceLocation, UnbakedModel> magicValleyCompat$getTopLevelModels() {
        // Tries the SRG name first, then the mapped name, so the lookup works in both production
        // and development runtimes.
        for (String name : new String[]{"f_119214_", "topLevelModels"}) {
            try {
                Field field = ModelBakery.class.getDeclaredField(name);
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<ResourceLocation, UnbakedModel> models = (Map<ResourceLocation, UnbakedModel>) field.get(this);
                // Returns the live map, not a copy, which is what lets the edits above reach the
                // bake.
                return models;
            } catch (NoSuchFieldException ignored) {
                // Try the next field name.
            } catch (IllegalAccessException ignored) {
                // An access failure stops the search at once; only a missing field moves on to the
                // next name.
                return null;
            }
        }
        // Reached when neither name exists; the caller then skips the repair for this bake.
        return null;
    }
}
