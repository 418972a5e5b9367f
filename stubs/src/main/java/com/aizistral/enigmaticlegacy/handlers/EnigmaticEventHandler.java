// Stand-in for Enigmatic Legacy: the event handler that shows deferred toasts on client ticks.
package com.aizistral.enigmaticlegacy.handlers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;

public class EnigmaticEventHandler {
    /** Toast message to remaining delay in ticks; static, so it outlives a session. */
    private static final Map<String, Integer> DEFERRED_TOASTS = new LinkedHashMap<>();

    public void onEntityTick(TickEvent.ClientTickEvent event) {
        // The real handler reads the connection's state; without a connection this throws.
        Objects.requireNonNull(Minecraft.m_91087_().m_91403_(), "client connection");
        Iterator<Map.Entry<String, Integer>> iterator = DEFERRED_TOASTS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> toast = iterator.next();
            if (toast.getValue() <= 1) {
                iterator.remove();
            } else {
                toast.setValue(toast.getValue() - 1);
            }
        }
    }
}
