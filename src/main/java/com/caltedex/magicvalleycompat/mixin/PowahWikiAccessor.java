/*
 * Exposes three fields of Powah's wiki class through generated getters. Code holding a Wiki
 * instance can cast it to this interface to read its mod id and its per-item crafting and smelting
 * recipe lists.
 */
package com.caltedex.magicvalleycompat.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "owmii.powah.lib.client.wiki.Wiki", remap = false)
public interface PowahWikiAccessor {
    @Accessor("modId")
    String magicValleyCompat$getModId();

    @Accessor("crafting")
    Map<ItemLike, List<Recipe<?>>> magicValleyCompat$getCrafting();

    @Accessor("smelting")
    Map<ItemLike, List<Recipe<?>>> magicValleyCompat$getSmelting();
}
