package com.caltedex.magicvalleycompat.access;

import io.github.apace100.apoli.access.EntityLinkedItemStack;

import net.minecraftforge.common.util.LazyOptional;

/** Exposes Apoli's existing lazy capability holder without mutating it. */
public interface ApoliLazyItemLinkAccess extends EntityLinkedItemStack {
    /**
     * Returns the holder Apoli already keeps, so callers share its lifetime and invalidation
     * rather than building a new one.
     */
    LazyOptional<EntityLinkedItemStack> magicValley$getEntityLinkCapability();
}
