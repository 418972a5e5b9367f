/*
 * Replaces the group-array argument of Bumblezone's addComplexBlockTagInfo at the method head. The
 * replacement is a copy that leaves out null groups, groups with a null list and groups with an
 * empty list, keeping the rest in their original order. When nothing is removed, the original
 * array object is passed through unchanged.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Drops null or empty ingredient-info groups before Bumblezone's JEI integration registers them,
 * keeping every non-empty group and warning once.
 */
@Pseudo
@Mixin(targets = "com.telepathicgrunt.the_bumblezone.modcompat.JEIIntegration", remap = false)
public abstract class BumblezoneEmptyIngredientInfoMixin {
	@Unique
	private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

	@Unique
	private static boolean magicValley$reportedEmptyTags;

	@ModifyVariable(
			method = "addComplexBlockTagInfo(Lmezz/jei/api/registration/IRecipeRegistration;[Lcom/mojang/datafixers/util/Pair;)V",
			at = @At("HEAD"),
			argsOnly = true,
			ordinal = 0,
			require = 1,
			remap = false
	)
	private static Pair<String, List<ItemStack>>[] magicValley$dropEmptyIngredientGroups(
			Pair<String, List<ItemStack>>[] groups) {
		// Uses a working copy sized like the input; kept groups are packed to the front, and the
		// tail is cut off at the end.
		Pair<String, List<ItemStack>>[] filtered = Arrays.copyOf(groups, groups.length);
		int kept = 0;
		int removed = 0;
		for (Pair<String, List<ItemStack>> group : groups) {
			if (group == null || group.getSecond() == null || group.getSecond().isEmpty()) {
				removed++;
				continue;
			}
			// Kept groups shift left over removed slots; for example, groups [A, empty, B] leave
			// filtered as [A, B, B] with kept = 2.
			filtered[kept++] = group;
		}

		// The flag is static and never reset, so only the first call with removals logs, with that
		// call's count.
		if (removed > 0 && !magicValley$reportedEmptyTags) {
			magicValley$reportedEmptyTags = true;
			MAGIC_VALLEY_LOGGER.warn(
					"Magic Valley omitted {} empty Bumblezone JEI ingredient-info groups; non-empty groups remain enabled",
					removed
			);
		}

		// Continuing the example, kept is 2 of 3, so the copy [A, B] is returned; with no
		// removals, the same array is returned without copying.
		return kept == groups.length ? groups : Arrays.copyOf(filtered, kept);
	}
}
