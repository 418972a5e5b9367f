/*
 * Cuts JEI's item-stack list building short while the client session is closing, and filters
 * single stacks through JeiIngredientPrefilterPolicy. All three hooks run at the head of static
 * methods of the targeted factory. The uid hook returns null during closing or when the policy
 * says to skip. The tab and registry scans are cancelled outright during closing. The class is
 * pseudo and every injector uses require = 0, so a target method that cannot be found is skipped
 * without failing mixin application.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.ClientSessionState;
import com.caltedex.magicvalleycompat.client.JeiIngredientPrefilterPolicy;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import mezz.jei.common.util.StackHelper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "mezz.jei.library.plugins.vanilla.ingredients.ItemStackListFactory",
        remap = false)
public abstract class JeiIngredientCollectionCancellationMixin {

    /**
     * Tag keys are built once at class load; the uid hook below checks each stack's membership in
     * them on every call.
     */
    private static final TagKey<Item> HIDDEN_FROM_RECIPE_VIEWERS =
            ItemTags.create(ResourceLocation.m_214293_("c", "hidden_from_recipe_viewers"));
    private static final TagKey<Item> TINKERS_MODIFIABLE =
            ItemTags.create(ResourceLocation.m_214293_("tconstruct", "modifiable"));
    private static final TagKey<Item> TINKERS_TOOL_PARTS =
            ItemTags.create(ResourceLocation.m_214293_("tconstruct", "parts"));

    /**
     * Setting a return value at the head cancels JEI's own uid calculation, so the stack gets a
     * null uid.
     */
    @Inject(method = "safeGetUid", at = @At("HEAD"),
            cancellable = true, require = 0, remap = false)
    private static void magicValleyCompat$skipUidAfterLogout(
            StackHelper stackHelper,
            ItemStack itemStack,
            CallbackInfoReturnable<Object> callback) {
        // This is checked first, so no registry or tag lookups run on a stack while the session is
        // shutting down.
        if (ClientSessionState.isClosing()) {
            callback.setReturnValue(null);
            return;
        }
        // The item id is split into namespace and path for the prefilter policy; tag membership
        // and whether the stack has NBT data are passed as flags.
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
        // The two tool tags fold into one flag, so a stack in either tag counts, e.g. a part that
        // is not in the modifiable tag still sets it true.
        boolean tinkerToolOrPart = itemStack.m_204117_(TINKERS_MODIFIABLE)
                || itemStack.m_204117_(TINKERS_TOOL_PARTS);
        if (JeiIngredientPrefilterPolicy.shouldSkip(
                itemId.m_135827_(),
                itemId.m_135815_(),
                itemStack.m_204117_(HIDDEN_FROM_RECIPE_VIEWERS),
                tinkerToolOrPart,
                itemStack.m_41782_())) {
            // When the policy does not skip, no value is set and JEI's own uid calculation runs
            // unchanged.
            callback.setReturnValue(null);
        }
    }

    @Inject(method = "addFromTab", at = @At("HEAD"),
            cancellable = true, require = 0, remap = false)
    private static void magicValleyCompat$skipTabAfterLogout(
            Collection<ItemStack> stacks,
            String name,
            CreativeModeTab tab,
            StackHelper stackHelper,
            List<ItemStack> output,
            Set<Object> known,
            CallbackInfo callback) {
        // Cancelling this void method at its head means none of the tab's stacks reach the output
        // list or the known set.
        if (ClientSessionState.isClosing()) {
            callback.cancel();
        }
    }

    @Inject(method = "addItemsFromRegistries", at = @At("HEAD"),
            cancellable = true, require = 0, remap = false)
    private static void magicValleyCompat$skipRegistryScanAfterLogout(
            StackHelper stackHelper,
            List<ItemStack> output,
            Set<Object> known,
            FeatureFlagSet enabledFeatures,
            CallbackInfo callback) {
        // The registry walk follows the same rule: during closing nothing from it reaches the
        // output.
        if (ClientSessionState.isClosing()) {
            callback.cancel();
        }
    }
}
