// Stand-in for Industrial Foregoing: the Material StoneWork Factory and its list of work actions.
package com.buuz135.industrial.block.resourceproduction.tile;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MaterialStoneWorkFactoryTile {
    public static StoneWorkAction[] ACTION_RECIPES = {
            new StoneWorkAction("none"),
            new StoneWorkAction("smelt"),
            new StoneWorkAction("crush"),
            new StoneWorkAction("grind"),
            new StoneWorkAction("compress")
    };

    public static class StoneWorkAction {
        private final String action;
        // Input item to result, filled from the recipes this action uses.
        private final Map<Item, ItemStack> results = new IdentityHashMap<>();

        public StoneWorkAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        public StoneWorkAction addResult(Item input, ItemStack output) {
            results.put(input, output);
            return this;
        }

        /** "none" passes the stack through; other actions give their result or an empty stack. */
        public ItemStack work(ItemStack input) {
            if ("none".equals(action)) {
                return input.m_41777_();
            }
            ItemStack result = results.get(input.m_41720_());
            return result == null ? ItemStack.f_41583_ : result.m_41777_();
        }
    }
}
