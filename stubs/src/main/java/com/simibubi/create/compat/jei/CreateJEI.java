// Stand-in for Create: its JEI plugin.
package com.simibubi.create.compat.jei;

import mezz.jei.api.IModPlugin;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Create's plugin, registers no categories.
 */
public class CreateJEI implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("create", "jei_plugin");
    }
}
