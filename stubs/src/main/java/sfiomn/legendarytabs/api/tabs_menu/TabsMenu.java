// Stand-in for Legendary Tabs: the tab buttons placed around container screens.
package sfiomn.legendarytabs.api.tabs_menu;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;

public class TabsMenu {
    /** Per screen: how many times its buttons were built, and the last hover position. */
    private static final Map<Screen, int[]> BUTTONS = new WeakHashMap<>();

    public static void initScreenButtons(ScreenEvent.Init.Post event) {
        BUTTONS.computeIfAbsent(event.getScreen(), screen -> new int[3])[0]++;
    }

    public static void updateButtonsPosition(Screen screen, int mouseX, int mouseY) {
        int[] state = BUTTONS.computeIfAbsent(screen, ignored -> new int[3]);
        state[1] = mouseX;
        state[2] = mouseY;
    }
}
