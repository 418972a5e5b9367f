// Stand-in for Minecraft: the client singleton with its level, player, screen, options and renderers.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

public class Minecraft {
    private static Minecraft f_90981_; // instance

    // Scaled GUI size of the default 854x480 window at GUI scale 2.
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    public final File f_91069_; // gameDirectory
    public final Options f_91066_; // options
    public final Font f_91062_ = new Font(); // font
    public final Gui f_91065_; // gui
    public final GameRenderer f_91063_; // gameRenderer
    public final LevelRenderer f_91060_; // levelRenderer
    private final ModelManager f_91031_; // modelManager
    private final ItemRenderer f_90999_; // itemRenderer
    private final EntityRenderDispatcher f_90998_ = new EntityRenderDispatcher(); // entityRenderDispatcher
    private final Thread f_91018_; // gameThread: the thread that created the client

    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen

    private ItemStack startUseItem_stack = ItemStack.f_41583_; // added by GlitchCore: stack of the last use-item start

    /** Creates the client and makes it the instance m_91087_ returns. */
    public Minecraft(File gameDirectory) {
        f_90981_ = this;
        this.f_91018_ = Thread.currentThread();
        this.f_91069_ = gameDirectory;
        this.f_91066_ = new Options(this, gameDirectory);
        this.f_91031_ = new ModelManager(() -> ItemOverrides.f_111734_);
        this.f_90999_ = new ItemRenderer(f_91031_);
        this.f_91065_ = new Gui(this, f_90999_);
        this.f_91063_ = new GameRenderer(this, new ItemInHandRenderer(this));
        this.f_91060_ = new LevelRenderer(this);
    }

    /** getInstance: created on first use in Forge's game directory if the host made none. */
    public static synchronized Minecraft m_91087_() {
        // Unlike Minecraft, whose getInstance only returns the instance, this stub builds one when
        // none exists.
        if (f_90981_ == null) {
            new Minecraft(FMLPaths.GAMEDIR.get().toFile());
        }
        return f_90981_;
    }

    /** getConnection: the player's connection, none without a player. */
    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    /** isSameThread: whether the caller runs on the client thread. */
    public boolean m_18695_() {
        return Thread.currentThread() == f_91018_;
    }

    /** setScreen: the old screen is removed; with no level, null means the title screen. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) {
            f_91080_.m_7861_();
        }
        // No death screen here: Minecraft turns null into one while the player is dead.
        if (screen == null && f_91073_ == null) {
            screen = new TitleScreen();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** clearLevel(Screen): drops the level and player, then shows the screen. */
    public void m_91320_(Screen screen) {
        f_91073_ = null;
        f_91074_ = null;
        m_91152_(screen);
    }

    public EntityRenderDispatcher m_91290_() {
        return f_90998_;
    }
}
