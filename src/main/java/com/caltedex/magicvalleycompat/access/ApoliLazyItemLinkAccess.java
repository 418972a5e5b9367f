package com.caltedex.magicvalleycompat.access;

import io.github.apace100.apoli.access.EntityLinkedItemStack;

import net.minecraftforge.common.util.LazyOptional;

/** Exposes the lazy capability holder that each item stack keeps for its entity link. */
public interface ApoliLazyItemLinkAccess extends EntityLinkedItemStack {
    /**
     * Returns the holder this stack keeps (made on first request), so callers share its lifetime
     * and invalidation rather than building a new one.
     */
    LazyOptional<EntityLinkedItemStack> magicValley$getEntityLinkCapability();
}
