// Stand-in for Origins: the screen where the player picks an origin for each listed layer.
package io.github.apace100.origins.screen;

import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public class ChooseOriginScreen extends net.minecraft.client.gui.screens.Screen {
    private final List<Holder.Reference<OriginLayer>> layerList;

    public ChooseOriginScreen(List<Holder.Reference<OriginLayer>> layerList, int currentLayerIndex, boolean showDirtBackground) {
        super(Component.m_237115_("origins.gui.choose_origin.title"));
        // This stub ignores currentLayerIndex and showDirtBackground; the Origins screen opens at
        // that layer and uses the flag for its background.
        this.layerList = List.copyOf(layerList);
    }

    public List<Holder.Reference<OriginLayer>> getLayerList() {
        return layerList;
    }
}
