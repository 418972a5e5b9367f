// Stand-in for Mekanism: More Machine: its JEI plugin, registering the Replicator recipes.
package com.jerry.mekmm.client.jei;

import com.jerry.mekmm.common.tile.machine.TileEntityFluidReplicator;
import com.jerry.mekmm.common.tile.machine.TileEntityReplicator;

import java.util.ArrayList;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;

public class MoreMachineJEI implements IModPlugin {
    public static final RecipeType<String> REPLICATOR = RecipeType.create("mekmm", "replicator", String.class);
    public static final RecipeType<String> FLUID_REPLICATOR = RecipeType.create("mekmm", "fluid_replicator", String.class);

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("mekmm", "jei_plugin");
    }

    /** Reads both static maps directly: a map still null throws here. */
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(REPLICATOR, new ArrayList<>(TileEntityReplicator.customRecipeMap.keySet()));
        registration.addRecipes(FLUID_REPLICATOR, new ArrayList<>(TileEntityFluidReplicator.customRecipeMap.keySet()));
    }
}
