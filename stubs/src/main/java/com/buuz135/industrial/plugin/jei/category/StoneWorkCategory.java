// Stand-in for Industrial Foregoing: the JEI category of StoneWork Factory chains.
package com.buuz135.industrial.plugin.jei.category;

import com.buuz135.industrial.block.resourceproduction.tile.MaterialStoneWorkFactoryTile.StoneWorkAction;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class StoneWorkCategory {
    /** One displayed chain: input, the actions applied in order, and the final output. */
    public static class Wrapper {
        private final List<StoneWorkAction> modes;
        private final ItemStack output;

        public Wrapper(ItemStack input, List<StoneWorkAction> modes, ItemStack output) {
            this.modes = modes;
            this.output = output;
        }

        public List<StoneWorkAction> getModes() {
            return modes;
        }

        public ItemStack getOutput() {
            return output;
        }
    }
}
