/*
 * Adds two per-stack fields to ItemStack and implements ApoliLazyItemLinkAccess. getEntity prefers
 * the entity the stack reports through m_41609_ and falls back to the one stored with setEntity.
 * The capability accessor creates a LazyOptional wrapping the stack on first request and returns
 * that same instance afterwards.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.access.ApoliLazyItemLinkAccess;

import io.github.apace100.apoli.access.EntityLinkedItemStack;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Keeps Apoli's ItemStack entity link on the stack itself and hands it out as a lazily created capability.
 */
@Mixin(ItemStack.class)
public abstract class ApoliItemStackLazyCapabilityMixin implements ApoliLazyItemLinkAccess {
    @Unique private Entity magicValley$linkedEntity;
    @Unique private LazyOptional<EntityLinkedItemStack> magicValley$entityLinkCapability;

    @Override
    public Entity getEntity() {
        Entity vanillaEntity = ((ItemStack) (Object) this).m_41609_();
        // A stored entity is only visible while m_41609_ returns null.
        return vanillaEntity != null ? vanillaEntity : magicValley$linkedEntity;
    }

    @Override
    public void setEntity(Entity entity) {
        // Passing null clears the stored entity; the value reported by m_41609_ is not checked or
        // changed.
        this.magicValley$linkedEntity = entity;
    }

    @Override
    public LazyOptional<EntityLinkedItemStack> magicValley$getEntityLinkCapability() {
        if (this.magicValley$entityLinkCapability == null) {
            // The supplier casts the stack itself to EntityLinkedItemStack, so resolving the
            // capability yields this same ItemStack.
            this.magicValley$entityLinkCapability = LazyOptional.of(() -> (EntityLinkedItemStack) this);
        }
        return this.magicValley$entityLinkCapability;
    }
}
