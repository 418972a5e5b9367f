// Stand-in for Forge: events about a screen; Init.Post fires after a screen initialized its widgets.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** Fired around a screen's render; Pre before it draws (added by helper "mods" for Legendary Tabs). */
    public static class Render extends ScreenEvent {
        private final int mouseX;
        private final int mouseY;

        public Render(Screen screen, int mouseX, int mouseY) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }

        public static class Pre extends Render {
            public Pre(Screen screen, int mouseX, int mouseY) {
                super(screen, mouseX, mouseY);
            }
        }
    }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) {
            super(screen);
        }

        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }
}
