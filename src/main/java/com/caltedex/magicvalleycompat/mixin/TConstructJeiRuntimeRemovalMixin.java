/*
 * Filters the stack list that the Tinkers' Construct JEI plugin passes to its first runtime
 * ingredient removal, so that entries the prefilter policy reports as already removed are not
 * removed again. The injector replaces argument index 1 with a new list and only reads the
 * original collection. Entries that are not ItemStacks always pass through, and order is kept.
 * With @Pseudo and require = 0, a missing target class or call does not stop the mixin from
 * loading.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.client.JeiIngredientPrefilterPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Pseudo
@Mixin(targets = "slimeknights.tconstruct.plugin.jei.JEIPlugin", remap = false)
public abstract class TConstructJeiRuntimeRemovalMixin {
    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    /**
     * Item tag tconstruct:modifiable; a stack carrying it, or the parts tag below, counts as a
     * Tinkers tool or part in the policy check.
     */
    @Unique
    private static final TagKey<Item> MAGIC_VALLEY_TINKERS_MODIFIABLE = ItemTags.create(
            ResourceLocation.fromNamespaceAndPath("tconstruct", "modifiable"));

    @Unique
    private static final TagKey<Item> MAGIC_VALLEY_TINKERS_TOOL_PARTS = ItemTags.create(
            ResourceLocation.fromNamespaceAndPath("tconstruct", "parts"));

    /**
     * Drops Tinkers tool and part variants from the first runtime removal call
     * when the prefilter policy reports they were already removed earlier.
     */
    @ModifyArg(
            method = "onRuntimeAvailable",
            at = @At(
                    value = "INVOKE",
                    target = "Lmezz/jei/api/runtime/IIngredientManager;removeIngredientsAtRuntime(Lmezz/jei/api/ingredients/IIngredientType;Ljava/util/Collection;)V",
                    ordinal = 0),
            index = 1,
            require = 0)
    private Collection<?> magicValleyCompat$dropAlreadyPrefilteredVariants(Collection<?> requestedRemovals) {
        // Sized to the request, the largest the result can grow, so appending never reallocates.
        List<Object> necessaryRemovals = new ArrayList<>(requestedRemovals.size());
        int redundant = 0;
        for (Object requestedRemoval : requestedRemovals) {
            if (requestedRemoval instanceof ItemStack stack) {
                ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
                boolean tinkerToolOrPart = stack.m_204117_(MAGIC_VALLEY_TINKERS_MODIFIABLE)
                        || stack.m_204117_(MAGIC_VALLEY_TINKERS_TOOL_PARTS);
                // The policy receives the id's m_135827_ value, whether either Tinkers tag
                // matched, and stack.m_41782_(). A true result counts the entry and skips the add
                // below.
                if (JeiIngredientPrefilterPolicy.wasTinkerVariantPrefiltered(
                        itemId.m_135827_(), tinkerToolOrPart, stack.m_41782_())) {
                    redundant++;
                    continue;
                }
            }
            necessaryRemovals.add(requestedRemoval);
        }
        // Logs only when something was dropped. For example, 40 requested entries with 12
        // prefiltered log 12 skipped and 28 remaining.
        if (redundant > 0) {
            MAGIC_VALLEY_LOGGER.info(
                    "Skipped {} redundant Tinkers JEI runtime removals; {} non-prefiltered removals remain",
                    redundant,
                    necessaryRemovals.size());
        }
        return necessaryRemovals;
    }
}
