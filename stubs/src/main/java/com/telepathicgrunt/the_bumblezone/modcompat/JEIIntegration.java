// Stand-in for The Bumblezone: its JEI plugin, adding ingredient info for tag groups.
package com.telepathicgrunt.the_bumblezone.modcompat;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class JEIIntegration implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("the_bumblezone", "jei_plugin");
    }

    /** One info page per (translation key, stacks) group; JEI rejects a group with no stacks. */
    @SafeVarargs
    public static void addComplexBlockTagInfo(IRecipeRegistration registration, Pair<String, List<ItemStack>>... groups) {
        for (Pair<String, List<ItemStack>> group : groups) {
            registration.addIngredientInfo(group.getSecond(), VanillaTypes.ITEM_STACK, Component.m_237115_(group.getFirst()));
        }
    }
}
