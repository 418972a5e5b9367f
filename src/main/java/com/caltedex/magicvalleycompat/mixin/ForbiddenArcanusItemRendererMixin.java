/*
 * Works with ForbiddenArcanusModelBakeryMixin, which records the ids of magnetized_ models it
 * repaired in ForbiddenArcanusModelFallbacks. After ItemRenderer.getModel returns, the injection
 * builds the id namespace:magnetized_<path>#inventory for the stack's item. It swaps the result
 * only when that id was recorded and the returned model is that exact baked instance. The
 * replacement is the item's base model from the shaper, with its overrides resolved for the same
 * stack, level, entity and seed. The fallback set must be filled by the last bake for any swap to
 * happen.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ForbiddenArcanusModelFallbacks;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemRenderer.class, priority = 900)
public abstract class ForbiddenArcanusItemRendererMixin {

    /**
     * When the renderer resolved an item to a repaired magnetized model, return
     * the item's own model (with its overrides applied) instead.
     */
    @Inject(
            method = {"getModel", "m_174264_"},
            at = @At("RETURN"),
            cancellable = true,
            require = 0
    )
    private void magicValleyCompat$restoreDynamicBootsModel(ItemStack stack, Level level, LivingEntity entity,
                                                            int seed, CallbackInfoReturnable<BakedModel> cir) {
        // A stack whose item has no registry key is left alone, since no magnetized_ id can be
        // built for it.
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) {
            return;
        }

        // For an item registered as modid:boots this yields modid:magnetized_boots with the
        // inventory variant, the same form the bakery mixin records.
        ModelResourceLocation dynamicModelId = new ModelResourceLocation(
                new ResourceLocation(itemId.m_135827_(), "magnetized_" + itemId.m_135815_()),
                "inventory"
        );
        if (!ForbiddenArcanusModelFallbacks.contains(dynamicModelId)) {
            return;
        }

        ItemModelShaper shaper = ((ItemRenderer) (Object) this).m_115103_();
        // The baked model the shaper's model manager holds for the repaired id. It is compared by
        // reference below.
        BakedModel fallback = shaper.m_109393_().m_119422_(dynamicModelId);
        // Reference comparison: if anything upstream already chose a different model for this
        // stack, that choice is kept.
        if (cir.getReturnValue() != fallback) {
            return;
        }

        BakedModel baseModel = shaper.m_109406_(stack);
        // Item overrides take a ClientLevel, so a server or null level is passed on as null.
        ClientLevel clientLevel = level instanceof ClientLevel actualLevel ? actualLevel : null;
        BakedModel overriddenModel = baseModel.m_7343_().m_173464_(baseModel, stack, clientLevel, entity, seed);
        // The overrides resolver may give null, in which case the plain base model is returned
        // rather than the repaired magnetized one.
        cir.setReturnValue(overriddenModel != null ? overriddenModel : baseModel);
    }
}
