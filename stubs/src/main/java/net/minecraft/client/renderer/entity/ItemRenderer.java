// Stand-in for Minecraft: the item renderer; resolves the model an item stack is drawn with.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private final ItemModelShaper f_115095_; // itemModelShaper

    public ItemRenderer(ModelManager modelManager) {
        this.f_115095_ = new ItemModelShaper(modelManager);
    }

    public ItemModelShaper m_115103_() {
        return f_115095_;
    }

    /** getModel: the item's model with its overrides applied; the missing model if they give none. */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // No trident or spyglass case; Minecraft swaps in their in-hand models here.
        BakedModel model = f_115095_.m_109406_(stack);
        // Forbidden Arcanus' patch: a stack with its magnetized modifier is drawn with the item's magnetized_ model.
        if (stack.m_41782_() && "forbidden_arcanus:magnetized".equals(stack.m_41783_().m_128461_("Modifier"))) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
            model = f_115095_.m_109393_().m_119422_(new ModelResourceLocation(
                    new ResourceLocation(id.m_135827_(), "magnetized_" + id.m_135815_()), "inventory"));
        }
        ClientLevel clientLevel = level instanceof ClientLevel actual ? actual : null;
        BakedModel resolved = model.m_7343_().m_173464_(model, stack, clientLevel, entity, seed);
        return resolved == null ? f_115095_.m_109393_().m_119409_() : resolved;
    }
}
