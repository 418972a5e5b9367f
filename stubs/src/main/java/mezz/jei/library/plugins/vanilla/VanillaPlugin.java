// Stand-in for JEI: JEI's own plugin for vanilla content.
package mezz.jei.library.plugins.vanilla;

import mezz.jei.api.IModPlugin;

import net.minecraft.resources.ResourceLocation;

/**
 * Registers nothing, unlike JEI's own, which adds the vanilla recipe categories.
 */
public class VanillaPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("jei", "minecraft");
    }
}
