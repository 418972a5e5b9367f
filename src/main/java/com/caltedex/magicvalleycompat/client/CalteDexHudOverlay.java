/*
 * Draws the last balance passed to setBalance as one line of HUD text and moves it among four
 * screen corners on key presses. setBalance and the client tick handler write the two static
 * fields, and render reads them every frame. Nothing is drawn until a balance has been set. The
 * nested Registration class adds render as an overlay on the mod bus, while the outer class takes
 * tick events on the Forge bus.
 */
package com.caltedex.magicvalleycompat.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The combined CalteDex HUD: shows the Numismatics balance the server last synced, in a screen
 * corner that the move key cycles through for the rest of the session.
 */
@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CalteDexHudOverlay {
    /**
     * Kept as one field so that registration hands over the same overlay instance that wraps
     * render.
     */
    private static final IGuiOverlay OVERLAY = CalteDexHudOverlay::render;
    private static final int MARGIN = 4;

    /**
     * Null until the first setBalance call; render checks this and draws nothing until then.
     */
    private static Integer balance;
    /** 0 top left, 1 top right, 2 bottom right, 3 bottom left. */
    private static int corner;

    private CalteDexHudOverlay() {
    }

    public static void setBalance(int newBalance) {
        balance = newBalance;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each tick advances the corner at most once per queued
        // press.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Loops while the mapping's m_90859_ returns true, so several queued presses each advance
        // one corner; modulo 4 wraps corner 3 back to 0.
        while (CalteDexHudKeyMappings.MOVE_HUD.m_90859_()) {
            corner = (corner + 1) % 4;
        }
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        // Read once into a local so the null check and the text use the same value, even if
        // setBalance runs in between.
        Integer shown = balance;
        if (shown == null) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        String text = "Balance: " + shown;
        // Corners 1 and 2 are on the right. For example, with a width of 427 and text 60 wide, x =
        // 427 - 4 - 60 = 363.
        int x = corner == 1 || corner == 2 ? screenWidth - MARGIN - minecraft.f_91062_.m_92895_(text) : MARGIN;
        // Corners 2 and 3 sit at the bottom, one font line height above the margin.
        int y = corner >= 2 ? screenHeight - MARGIN - minecraft.f_91062_.f_92710_ : MARGIN;
        graphics.m_280488_(minecraft.f_91062_, text, x, y, 0xFFD700);
    }

    /** Overlays are registered on the mod bus. */
    @Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("caltedex_hud", OVERLAY);
        }
    }
}
