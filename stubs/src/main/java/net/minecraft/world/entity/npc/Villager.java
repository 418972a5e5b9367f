// Stand-in for Minecraft: net.minecraft.world.entity.npc.Villager, a villager with its profession data.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_, 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData m_7141_() {
        return villagerData;
    }

    /**
     * Only replaces the field; the game keeps this in synced entity data and drops trade offers
     * when the profession changes.
     */
    public void m_34375_(VillagerData data) {
        this.villagerData = data;
    }
}
