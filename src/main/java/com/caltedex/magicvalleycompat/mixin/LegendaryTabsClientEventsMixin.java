package com.caltedex.magicvalleycompat.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Forge event handler hooks; both wrappers skip tab work for screens that are not the one
 * Minecraft currently shows.
 */
@Mixin(targets = "sfiomn.legendarytabs.client.events.ClientForgeEvents", remap = false)
public abstract class LegendaryTabsClientEventsMixin {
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
        // An init event for a screen other than the current one gets no tab buttons. Every init
        // of the current screen, a resize or a reopening included, starts from cleared widgets,
        // so it gets the tab buttons again.
        return Minecraft.m_91087_().f_91080_ == event.getScreen();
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
