// Stand-in for Citadel: the model animator, which keeps the entity it last animated.
package com.github.alexthe666.citadel.client.model;

import dev.uncandango.alltheleaks.mixin.UpdateableLevel;

import net.minecraft.world.entity.Entity;

public class ModelAnimator {
    private Entity entity;

    public ModelAnimator() {
        // AllTheLeaks tracks every animator it patches.
        UpdateableLevel.track(this);
    }

    public void update(Entity entity) {
        this.entity = entity;
    }
}
