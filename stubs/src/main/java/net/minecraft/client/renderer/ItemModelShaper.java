// Stand-in for Minecraft (Forge-patched): maps items to their inventory models in the model manager.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemModelShaper {
    private final Map<Item, ModelResourceLocation> locations = new HashMap<>();
    private final ModelManager f_109392_; // modelManager

    public ItemModelShaper(ModelManager modelManager) {
        this.f_109392_ = modelManager;
    }

    /** register: the model location an item is drawn with. */
    public void m_109396_(Item item, ModelResourceLocation location) {
        locations.put(item, location);
    }

    /** getItemModel(stack): the item's registered model, or the missing model. */
    public BakedModel m_109406_(ItemStack stack) {
        ModelResourceLocation location = locations.get(stack.m_41720_());
        return location == null ? f_109392_.m_119409_() : f_109392_.m_119422_(location);
    }

    public ModelManager m_109393_() {
        return f_109392_;
    }
}
