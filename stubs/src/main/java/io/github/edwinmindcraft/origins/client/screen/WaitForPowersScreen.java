// Stand-in for Origins (Forge port): the screen shown while the chosen origin's powers are applied.
package io.github.edwinmindcraft.origins.client.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WaitForPowersScreen extends Screen {
    public WaitForPowersScreen() {
        super(Component.m_237113_(""));
    }
}
