// Stand-in for Mowzie's Mobs: the Elokosa mob and its leap ability.
package com.bobmowzie.mowziesmobs.server.entity.elokosa;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class EntityElokosa extends LivingEntity {
    public EntityElokosa(EntityType<? extends EntityElokosa> type, Level level) {
        super(type, level);
    }

    /** The leap: crouches when it starts (section 0) and stands up when it lands (section 2). */
    public static class ElokosaLeapAbility {
        private final EntityElokosa user;

        public ElokosaLeapAbility(EntityElokosa user) {
            this.user = user;
        }

        public void beginSection(int sectionIndex) {
            if (sectionIndex == 0) {
                // Each pose change refreshes the hitbox, which can shove the mob to a free spot.
                user.m_20124_(Pose.LONG_JUMPING);
            } else if (sectionIndex == 2) {
                user.m_20124_(Pose.STANDING);
            }
        }
    }
}
