package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accesses the player field of Blue Skies' dungeon ambient sound handler, targeted by name.
 */
@Mixin(targets = "com.legacy.blue_skies.client.audio.ambient.DungeonAmbientSoundHandler", remap = false)
public interface DungeonAmbientSoundHandlerAccessor
{
	/**
	 * The field is named without remapping, so a rename of player in the target class breaks both
	 * accessors.
	 */
	@Accessor("player")
	LocalPlayer magicValley$getPlayer();

	@Accessor("player")
	void magicValley$setPlayer(LocalPlayer player);
}
