// Stand-in for Minecraft: the level the client shows; entities by network id, time and level events.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkSource;

public class ClientLevel extends Level {
    private final ClientPacketListener f_104561_; // connection
    private final ChunkSource f_104562_ = new ChunkSource(this); // chunkSource
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private final List<AbstractClientPlayer> f_104566_ = new ArrayList<>(); // players
    private long gameTime;
    private long dayTime;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension) {
        super(dimension, true);
        this.f_104561_ = connection;
    }

    @Override
    public RegistryAccess m_9598_() {
        return f_104561_.m_105152_();
    }

    @Override
    public ChunkSource m_7726_() {
        return f_104562_;
    }

    @Override
    public RecipeManager m_7465_() {
        return f_104561_.m_105141_();
    }

    @Override
    public Entity m_6815_(int id) {
        return entitiesById.get(id);
    }

    /** putNonPlayerEntity */
    public void m_104627_(int id, Entity entity) {
        entitiesById.put(id, entity);
    }

    /** addPlayer */
    public void m_104630_(int id, AbstractClientPlayer player) {
        m_104627_(id, player);
        f_104566_.add(player);
    }

    /** setGameTime */
    public void m_104637_(long time) {
        this.gameTime = time;
    }

    /** setDayTime; a negative value means the daylight cycle is stopped at its absolute value. */
    public void m_104746_(long time) {
        // Only takes the absolute value; Minecraft also switches the daylight-cycle game rule off
        // or on.
        this.dayTime = time < 0 ? -time : time;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** levelEvent: handed to the world renderer, which plays the sound or particles. */
    public void m_5898_(Player player, int type, BlockPos pos, int data) {
        Minecraft.m_91087_().f_91060_.m_234305_(type, pos, data);
    }
}
