// Stand-in for Origins: the screen shown between two layers while the next one is prepared.
package io.github.apace100.origins.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WaitForNextLayerScreen extends Screen {
    public WaitForNextLayerScreen() {
        super(Component.m_237113_(""));
    }
}
