// Stand-in for Minecraft: net.minecraft.world.entity.npc.VillagerProfession, a villager profession by name.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String f_35600_) {
    public static final VillagerProfession f_35585_ = new VillagerProfession("none");

    @Override
    public String toString() {
        return f_35600_;
    }
}
