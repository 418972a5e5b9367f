package com.caltedex.magicvalleycompat.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Forge event handler hooks; both wrappers skip tab work for screens that are not the one
 * Minecraft currently shows.
 */
@Mixin(targets = "sfiomn.legendarytabs.client.events.ClientForgeEvents", remap = false)
public abstract class LegendaryTabsClientEventsMixin {
    @Unique
    private static final long MAGIC_VALLEY_REINIT_WINDOW_NANOS = 2_000_000_000L;

    @Unique
    private static final Map<Class<? extends Screen>, Long> MAGIC_VALLEY_LAST_INIT_BY_SCREEN_TYPE =
            new ConcurrentHashMap<>();

    /**
     * require = 1 makes loading fail loudly if the initScreenButtons call site is not found.
     */
    @WrapWithCondition(
            method = "screenInitPost",
            at = @At(
                    value = "INVOKE",
                    target = "Lsfiomn/legendarytabs/api/tabs_menu/TabsMenu;"
                            + "initScreenButtons(Lnet/minecraftforge/client/event/ScreenEvent$Init$Post;)V"),
            require = 1
    )
    private static boolean magicValleyCompat$initializeOnlyActiveScreen(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        // An init event for a screen other than the current one gets no tab buttons.
        if (Minecraft.m_91087_().f_91080_ != screen) {
            return false;
        }

        long now = System.nanoTime();
        // The timestamp is recorded per screen class before the check, so every accepted or
        // rejected init restarts that class's window.
        Long previous = MAGIC_VALLEY_LAST_INIT_BY_SCREEN_TYPE.put(screen.getClass(), now);
        // A repeat init of the same screen class within two seconds is skipped; 2_000_000_000 ns
        // equals 2 s. Subtracting nanoTime values stays correct across wraparound.
        return previous == null || now - previous >= MAGIC_VALLEY_REINIT_WINDOW_NANOS;
    }

    @WrapWithCondition(
            method = "preRenderScreen",
            at = @At(
                    value = "INVOKE",
                    target = "Lsfiomn/legendarytabs/api/tabs_menu/TabsMenu;"
                            + "updateButtonsPosition(Lnet/minecraft/client/gui/screens/Screen;II)V"),
            require = 1
    )
    private static boolean magicValleyCompat$positionOnlyActiveScreen(
            Screen screen, int mouseX, int mouseY) {
        // Button positions are updated only for the screen currently displayed.
        return Minecraft.m_91087_().f_91080_ == screen;
    }
}
