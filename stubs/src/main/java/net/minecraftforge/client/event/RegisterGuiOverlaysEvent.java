// Stand-in for Forge: mod-bus event collecting HUD overlays, drawn in registration order.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<String, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.put(id, overlay);
    }
}
