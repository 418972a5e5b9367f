// Stand-in for Minecraft: an item model's overrides, picking another model by item state.
package net.minecraft.client.renderer.block.model;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemOverrides {
    public static final ItemOverrides f_111734_ = new ItemOverrides(List.of()); // EMPTY
    private final List<BakedOverride> f_111735_; // overrides

    public ItemOverrides(List<BakedOverride> overrides) {
        this.f_111735_ = List.copyOf(overrides);
    }

    /** resolve: the first matching override's model, else the model itself. */
    public BakedModel m_173464_(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        for (BakedOverride override : f_111735_) {
            if (override.matches().test(stack)) {
                return override.model();
            }
        }
        return model;
    }

    /** One override: the condition on the stack (vanilla: item property thresholds) and its model. */
    public record BakedOverride(Predicate<ItemStack> matches, BakedModel model) {
    }
}
