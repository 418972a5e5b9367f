// Stand-in for Industrial Foregoing: its JEI plugin; expands every StoneWork chain of up to four actions.
package com.buuz135.industrial.plugin.jei;

import com.buuz135.industrial.block.resourceproduction.tile.MaterialStoneWorkFactoryTile;
import com.buuz135.industrial.block.resourceproduction.tile.MaterialStoneWorkFactoryTile.StoneWorkAction;
import com.buuz135.industrial.plugin.jei.category.StoneWorkCategory;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class JEICustomPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("industrialforegoing", "default");
    }

    /** Every chain is replayed from the parent stack, so shared prefixes are recomputed each time. */
    public List<StoneWorkCategory.Wrapper> findAllStoneWorkOutputs(ItemStack parent, List<StoneWorkAction> usedModes) {
        List<StoneWorkCategory.Wrapper> wrappers = new ArrayList<>();
        if (usedModes.size() >= 4) {
            return wrappers;
        }
        for (StoneWorkAction mode : MaterialStoneWorkFactoryTile.ACTION_RECIPES) {
            if ("none".equals(mode.getAction())) {
                continue;
            }
            List<StoneWorkAction> modes = new ArrayList<>(usedModes);
            modes.add(mode);
            ItemStack output = parent.m_41777_();
            for (StoneWorkAction step : modes) {
                output = getStoneWorkOutputFrom(output, step);
                if (output.m_41619_()) {
                    break;
                }
            }
            if (output.m_41619_()) {
                continue;
            }
            wrappers.add(new StoneWorkCategory.Wrapper(parent, modes, output));
            wrappers.addAll(findAllStoneWorkOutputs(parent, modes));
        }
        return wrappers;
    }

    private ItemStack getStoneWorkOutputFrom(ItemStack stack, StoneWorkAction action) {
        return action.work(stack);
    }
}
