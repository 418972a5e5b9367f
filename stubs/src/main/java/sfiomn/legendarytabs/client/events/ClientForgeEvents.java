// Stand-in for Legendary Tabs: Forge client events that build and move the tab buttons.
package sfiomn.legendarytabs.client.events;

import net.minecraftforge.client.event.ScreenEvent;

import sfiomn.legendarytabs.api.tabs_menu.TabsMenu;

public class ClientForgeEvents {
    public static void screenInitPost(ScreenEvent.Init.Post event) {
        TabsMenu.initScreenButtons(event);
    }

    public static void preRenderScreen(ScreenEvent.Render.Pre event) {
        TabsMenu.updateButtonsPosition(event.getScreen(), event.getMouseX(), event.getMouseY());
    }
}
