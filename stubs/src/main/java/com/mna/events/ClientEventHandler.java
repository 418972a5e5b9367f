// Stand-in for Mana and Artifice: its client tooltip handler, adding the tier line to tiered items.
package com.mna.events;

import com.mna.api.items.ITieredItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ClientEventHandler {
    public static void onTooltipRender(ItemStack stack, Level level, List<Component> tooltip) {
        if (level != null && stack.m_41720_() instanceof ITieredItem<?> tieredItem) {
            int tier = tieredItem.getTier(level, stack);
            if (tier > 0) {
                tooltip.add(Component.m_237113_("Tier " + tier));
            }
        }
    }
}
