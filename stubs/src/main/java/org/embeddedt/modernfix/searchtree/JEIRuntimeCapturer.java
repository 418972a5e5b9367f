// Stand-in for ModernFix: JEI plugin that keeps the runtime and works out which creative tabs JEI covers.
package org.embeddedt.modernfix.searchtree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

public class JEIRuntimeCapturer implements IModPlugin {
    private static JeiRuntime runtimeHandle;
    private static Set<CreativeModeTab> representedTabs;

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("modernfix", "jei_runtime_capturer");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        runtimeHandle = (JeiRuntime) runtime;
        representedTabs = null;
    }

    @Override
    public void onRuntimeUnavailable() {
        runtimeHandle = null;
        representedTabs = null;
    }

    /** A tab counts when JEI has any of its items; each tab item is looked up by a linear scan. */
    public static Set<CreativeModeTab> getRepresentedTabs() {
        if (representedTabs != null) {
            return representedTabs;
        }
        Set<CreativeModeTab> tabs = new HashSet<>();
        tabs.add(CreativeModeTabs.m_258007_());
        JeiRuntime runtime = runtimeHandle;
        if (runtime == null) {
            return tabs;
        }
        List<ItemStack> jeiStacks = new ArrayList<>(runtime.getIngredientManager().getAllItemStacks());
        for (CreativeModeTab tab : CreativeModeTabs.m_257478_()) {
            for (ItemStack tabStack : tab.m_261235_()) {
                boolean found = false;
                for (ItemStack jeiStack : jeiStacks) {
                    if (jeiStack.m_41720_() == tabStack.m_41720_()) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    tabs.add(tab);
                    break;
                }
            }
        }
        representedTabs = tabs;
        return tabs;
    }
}
