// Stand-in for JEI: item stack helpers; unique ids come from the item's registry name.
package mezz.jei.common.util;

import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public class StackHelper {
    /** Without subtype interpreters every stack of one item shares the item's id. */
    public String getUniqueIdentifierForStack(ItemStack stack, UidContext context) {
        if (stack.m_41619_()) {
            throw new IllegalArgumentException("Empty ItemStack has no unique id");
        }
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }
}
