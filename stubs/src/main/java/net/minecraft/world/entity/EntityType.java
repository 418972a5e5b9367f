// Stand-in for Minecraft: net.minecraft.world.entity.EntityType, an entity type and its factory.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    // Players are never created through their type (the game's factory returns null too).
    public static final EntityType<Player> f_20532_ = new EntityType<>("player", (type, level) -> null);
    public static final EntityType<FallingBlockEntity> f_20450_ = new EntityType<>("falling_block", FallingBlockEntity::new);
    public static final EntityType<Villager> f_20492_ = new EntityType<>("villager", Villager::new);
    public static final EntityType<Display.TextDisplay> f_268607_ = new EntityType<>("text_display", Display.TextDisplay::new);

    private final String name;
    private final EntityType.EntityFactory<T> factory;

    /**
     * The game's types also carry size, spawn category and tracking settings; these hold only a
     * name and a factory.
     */
    public EntityType(String name, EntityType.EntityFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    @Override
    public String toString() {
        return "entity.minecraft." + name;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }
}
