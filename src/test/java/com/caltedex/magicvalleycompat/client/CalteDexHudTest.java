/*
 * Drives the HUD through host frames. j8 checks the balance shown at login, after polling ticks,
 * and after direct balance changes on and off the server thread. It then checks that four key
 * presses place the text in four distinct spots and bring it back to the first. j9 checks that
 * three other mods' overlays record no draw operations.
 */
package com.caltedex.magicvalleycompat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.natamus.guiclock_common_forge.events.GUIEvent;

import club.iananderson.seasonhud.forge.client.overlays.SeasonHudOverlay;
import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import io.github.chakyl.numismaticsutils.client.NumismaticsUtilsOverlay;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.host.Host;
import top.theillusivec4.curios.api.CuriosApi;

class CalteDexHudTest {
    private static String hud() {
        // Returns the first frame operation containing "Balance", or "none" when nothing was
        // drawn.
        return Host.renderFrame().operations().stream().filter(op -> op.contains("Balance")).findFirst().orElse("none");
    }

    private static String balance() {
        // When the pattern does not match, replaceAll returns the text unchanged, so an undrawn
        // HUD yields "none".
        return hud().replaceAll("text 'Balance: (\\d+)'.*", "$1");
    }

    @Test
    void j8BalanceReachesHudAtLoginOnPollAndOnSetBalanceAndF8MovesIt() throws InterruptedException {
        Host.startServer(false);
        UUID me = UUID.nameUUIDFromBytes("HudJ8".getBytes());
        BankAccount personal = Numismatics.BANK.getOrCreateAccount(me, me);
        personal.setBalance(120);
        Host.login("HudJ8", false);
        assertEquals("120", balance());

        BankAccount shared = Numismatics.BANK.getOrCreateAccount(UUID.randomUUID(), UUID.randomUUID());
        shared.setBalance(75);
        ItemStack card = new ItemStack(new Item(new Item.Properties()));
        card.m_41784_().m_128362_("AccountID", shared.id);
        CuriosApi.getCuriosInventory(Host.serverPlayer()).resolve().orElseThrow().setEquippedCurio("card", 0, card);
        // While the player is not trusted on the shared account, the equipped card leaves the HUD
        // at the personal 120; after addTrust it switches to 75.
        Host.tick(40);
        assertEquals("120", balance());
        shared.addTrust(me);
        Host.tick(40);
        assertEquals("75", balance());

        // Once the shared account is shown, personal changes do not appear, and shared changes
        // made on the server thread show without a tick.
        personal.setBalance(500);
        assertEquals("75", balance());
        shared.setBalance(90);
        assertEquals("90", balance());
        // A change made on another thread appears only after the next tick.
        Thread offServer = new Thread(() -> shared.setBalance(60));
        offServer.start();
        offServer.join();
        assertEquals("90", balance());
        Host.tick(1);
        assertEquals("60", balance());

        Set<String> places = new HashSet<>();
        // The spot is recorded before each press; four distinct spots, plus the fourth press
        // returning to one already seen, shows the cycle of four.
        for (int press = 0; press < 4; press++) {
            places.add(hud());
            Host.pressKey(297);
            Host.tick(1);
        }
        assertEquals(4, places.size());
        assertTrue(places.contains(hud()));
        Host.stopServer();
    }

    @Test
    void j9GuiClockSeasonHudAndNumismaticsUtilsOverlaysDrawNothing() {
        Host.startServer(false);
        Host.login("HudJ9", false);
        GuiGraphics graphics = new GuiGraphics(Minecraft.m_91087_());
        GUIEvent.renderOverlay(graphics, 0.0F);
        new SeasonHudOverlay().render(Host.gui(), graphics, 0.0F, 427, 240);
        new NumismaticsUtilsOverlay().render(Host.gui(), graphics, 0.0F, 427, 240);
        assertEquals(List.of(), graphics.operations());
        Host.stopServer();
    }
}
