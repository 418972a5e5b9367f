// Stand-in for Minecraft: ServerLevel, a server dimension: its chunks, entities and players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<DroppedItem> droppedItems = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RegistryAccess m_9598_() {
        return server.m_206579_();
    }

    @Override
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    @Override
    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Duplicates are detected by entity id here, while the game rejects an entity whose UUID
        // is already present.
        if (entities.containsKey(entity.m_19879_())) {
            return false;
        }
        entity.m_284535_(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** addNewPlayer */
    public void m_8834_(ServerPlayer player) {
        m_7967_(player);
        players.add(player);
    }

    /** Removes an entity (a player leaving or changing dimension). */
    public void removeEntity(Entity entity) {
        entities.remove(entity.m_19879_());
        if (entity instanceof ServerPlayer player) {
            players.remove(player);
        }
    }

    /** tick: ticks every entity but players, which tick through their connection. */
    public void m_8793_() {
        // Only entities tick here; the game's level tick also advances time, weather, chunks,
        // block ticks and block entities.
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!(entity instanceof ServerPlayer)) {
                entity.m_8119_();
            }
        }
    }

    /** An item ejected into the world, standing in for an item entity. */
    public void dropItem(BlockPos pos, ItemStack stack) {
        droppedItems.add(new DroppedItem(pos, stack));
    }

    public List<DroppedItem> droppedItems() {
        return Collections.unmodifiableList(droppedItems);
    }

    public record DroppedItem(BlockPos pos, ItemStack stack) {
    }

    @Override
    public String toString() {
        return "ServerLevel[" + m_46472_().m_135782_() + "]";
    }
}
