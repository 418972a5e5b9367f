// Stand-in for Minecraft: MinecraftServer, the server: levels, players, commands, functions, recipes, packs and its tick.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class MinecraftServer extends ReentrantBlockableEventLoop<Runnable> implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final boolean dedicated;
    private final Thread serverThread;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final ServerFunctionManager functionManager;
    private final PackRepository packRepository = new PackRepository("vanilla", "mod_resources");
    private final RecipeManager recipeManager = new RecipeManager();
    /**
     * This is fixed to the empty registry access, while the game's server returns its loaded
     * registries.
     */
    private final RegistryAccess registryAccess = RegistryAccess.EMPTY;
    private volatile boolean running = true;
    private int tickCount;

    /** The calling thread becomes the server thread; the three vanilla dimensions are created. */
    public MinecraftServer(boolean dedicated) {
        super("Server");
        this.dedicated = dedicated;
        // The game gives its server its own thread, but here the constructing thread is the server
        // thread.
        this.serverThread = Thread.currentThread();
        this.playerList = new PlayerList(this);
        this.functionManager = new ServerFunctionManager(this);
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
        packRepository.m_10509_(packRepository.m_10514_());
    }

    @Override
    protected Runnable m_6681_(Runnable runnable) {
        // The task is returned unwrapped, whereas the game wraps each task in a TickTask stamped
        // with the current tick count.
        return runnable;
    }

    @Override
    protected Thread m_6304_() {
        return serverThread;
    }

    /** isDedicatedServer */
    public boolean m_6982_() {
        return dedicated;
    }

    /** isRunning */
    public boolean m_130010_() {
        return running;
    }

    /** halt: stops the server loop. */
    public void m_7570_(boolean waitForServer) {
        // waitForServer is ignored here; the game's halt also joins the server thread when it is
        // true.
        running = false;
    }

    /** tickServer: queued tasks, tick functions, levels, then each player's connection. */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        tickCount++;
        m_18699_();
        functionManager.m_136128_();
        levels.values().forEach(ServerLevel::m_8793_);
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            player.m_8119_();
            if (player.f_8906_ != null) {
                player.f_8906_.tick();
            }
        }
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getFunctions */
    public ServerFunctionManager m_129890_() {
        return functionManager;
    }

    /** getPackRepository */
    public PackRepository m_129891_() {
        return packRepository;
    }

    /** getRecipeManager */
    public RecipeManager m_129894_() {
        return recipeManager;
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getProfilePermissions: operators get 4, everyone else 0. */
    public int m_129944_(GameProfile profile) {
        // The game returns the operator entry's own level, from 1 to 4, rather than always 4.
        return playerList.m_11303_(profile) ? 4 : 0;
    }

    /** createCommandSourceStack: the server console, permission 4. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, m_129783_(), 4, "Server", this, null);
    }

    @Override
    public void m_213846_(Component message) {
        LOGGER.info(message.getString());
    }

    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }
}
