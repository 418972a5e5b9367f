/*
 * Rewrites the recipe-list argument of the first IRecipeRegistration.addRecipes call in Iron's
 * Spellbooks' JeiPlugin.registerRecipes. The upgrade-orb check uses the registry access of the
 * current client level. Recipes are matched by class name and a reflectively read enum, so the
 * mixin needs no compile-time link to Iron's recipe types. Whatever survives, possibly the
 * untouched input list, is then handed to ArsNSpellsJeiRecipePrefilter.filter, and JEI receives
 * that result.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.client.ArsNSpellsJeiRecipePrefilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Filters the first recipe list Iron's Spellbooks hands to JEI. When there is
 * no client level or the upgrade-orb registry is missing from it, item-upgrade
 * Arcane Anvil recipes are omitted; all other recipes are kept. The result is
 * then passed through {@link ArsNSpellsJeiRecipePrefilter}.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.jei.JeiPlugin", remap = false)
public abstract class IronsArcaneAnvilRecipeFilterMixin {

    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    @Unique
    private static final ResourceKey<? extends Registry<?>> MAGIC_VALLEY_UPGRADE_ORB_REGISTRY =
            ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "upgrade_orb_type"));

    @Unique
    private static boolean magicValley$reportedSuppression;

    /**
     * ordinal = 0 targets only the first addRecipes call; require = 1 makes the mixin fail to
     * apply if that call cannot be found.
     */
    @ModifyArg(
            method = "registerRecipes",
            at = @At(value = "INVOKE", target = "Lmezz/jei/api/registration/IRecipeRegistration;addRecipes(Lmezz/jei/api/recipe/RecipeType;Ljava/util/List;)V", ordinal = 0),
            index = 1,
            require = 1
    )
    private List<?> magicValley$dropUnresolvableItemUpgradeRecipes(List<?> recipes) {
        List<?> compatibleRecipes = recipes;
        Minecraft minecraft = Minecraft.m_91087_();
        // A null client level counts as unavailable, so item-upgrade recipes are dropped when JEI
        // registers before a world is joined.
        boolean upgradeOrbRegistryAvailable = minecraft.f_91073_ != null
                && minecraft.f_91073_.m_9598_()
                        .m_255325_()
                        .m_255095_(MAGIC_VALLEY_UPGRADE_ORB_REGISTRY)
                        .isPresent();
        if (!upgradeOrbRegistryAvailable) {
            // A new list is built; the incoming list is never modified.
            List<Object> withoutItemUpgrades = new ArrayList<>(recipes.size());
            int omitted = 0;
            for (Object recipe : recipes) {
                if (magicValley$isItemUpgradeRecipe(recipe)) {
                    omitted++;
                } else {
                    withoutItemUpgrades.add(recipe);
                }
            }
            // Warns only when something was actually omitted, and only once per run via the static
            // flag.
            if (omitted > 0 && !magicValley$reportedSuppression) {
                magicValley$reportedSuppression = true;
                MAGIC_VALLEY_LOGGER.warn(
                        "Magic Valley omitted {} Iron's Spellbooks Arcane Anvil item-upgrade recipes because the synced upgrade-orb registry is unavailable; other Arcane Anvil recipes remain enabled",
                        omitted);
            }
            compatibleRecipes = withoutItemUpgrades;
        }

        return ArsNSpellsJeiRecipePrefilter.filter(compatibleRecipes);
    }

    @Unique
    private static boolean magicValley$isItemUpgradeRecipe(Object recipe) {
        // Exact class-name match, so null entries and any other recipe class, subclasses included,
        // are kept.
        if (recipe == null || !recipe.getClass().getName().equals("io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe")) {
            return false;
        }

        try {
            Field typeField = recipe.getClass().getDeclaredField("type");
            typeField.setAccessible(true);
            Object type = typeField.get(recipe);
            // A null or non-enum type value, or any constant other than Item_Upgrade, keeps the
            // recipe.
            return type instanceof Enum<?> enumeratedType && enumeratedType.name().equals("Item_Upgrade");
        } catch (ReflectiveOperationException ignored) {
            // If the type field is missing or unreadable, the recipe is kept rather than dropped.
            return false;
        }
    }
}
