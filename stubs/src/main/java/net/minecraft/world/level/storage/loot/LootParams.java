// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootParams, the parameters of a loot roll.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    private final ServerLevel level;

    public LootParams(ServerLevel level) {
        this.level = level;
    }
}
