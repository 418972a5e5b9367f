// Stand-in for Minecraft: net.minecraft.world.item.crafting.Recipe, a recipe with id, type, inputs and result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's Recipe, this declares no matches, serializer or group methods.
 */
public interface Recipe<C extends Container> {
    ItemStack m_5874_(C container, RegistryAccess registryAccess);

    ItemStack m_8043_(RegistryAccess registryAccess);

    ResourceLocation m_6423_();

    RecipeType<?> m_6671_();

    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }
}
