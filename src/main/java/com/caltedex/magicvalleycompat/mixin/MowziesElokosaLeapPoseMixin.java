/*
 * Wraps each of the two pose changes made by the Elokosa leap ability's beginSection so that they
 * run with the entity's f_19794_ flag forced to true, then restores the flag's earlier value.
 * require = 2 fails mixin application unless both call sites are redirected.
 */
package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.bobmowzie.mowziesmobs.server.entity.elokosa.EntityElokosa$ElokosaLeapAbility", remap = false)
public abstract class MowziesElokosaLeapPoseMixin {
    @Redirect(
            method = "beginSection",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/bobmowzie/mowziesmobs/server/entity/elokosa/EntityElokosa;m_20124_(Lnet/minecraft/world/entity/Pose;)V",
                    remap = false
            ),
            require = 2,
            remap = false
    )
    private void magicValleyCompat$changeLeapPoseWithoutCollisionSearch(@Coerce Object receiver, Pose pose) {
        // The receiver arrives as Object through @Coerce and is cast to Entity to reach the flag
        // and the pose setter.
        Entity elokosa = (Entity) receiver;
        boolean previousNoPhysics = elokosa.f_19794_;
        elokosa.f_19794_ = true;
        try {
            elokosa.m_20124_(pose);
        } finally {
            // Restoring in finally keeps an exception from m_20124_ from leaving the flag stuck at
            // true; a flag that was already true stays true.
            elokosa.f_19794_ = previousNoPhysics;
        }
    }
}
