// Stand-in for Minecraft: net.minecraft.world.entity.npc.VillagerData, a villager's profession and level.
package net.minecraft.world.entity.npc;

public class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerProfession m_35571_() {
        return profession;
    }
}
