/*
 * filter resolves both classes reflectively, looks up the static isProxyRecipe check and passes it
 * to filterRecipes as the removal predicate. completedSuccessfully exposes whether the latest
 * filter call got through the whole check. Missing classes mean a silent pass-through, and other
 * failures log one warning.
 */
package com.caltedex.magicvalleycompat.client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Removes Ars 'n' Spells' proxy-only Arcane Anvil entries before JEI publishes its runtime. If the
 * classes are missing or the filter fails, the recipes are returned unchanged and the normal JEI
 * runtime callback is retained.
 */
public final class ArsNSpellsJeiRecipePrefilter {
    private static final Logger LOGGER = LoggerFactory.getLogger("Magic Valley Ars 'n' Spells JEI Prefilter");
    private static final String HIDER_CLASS = "com.otectus.arsnspells.compat.jei.IronsProxyRecipeHider";
    private static final String RECIPE_CLASS = "io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe";
    /**
     * Volatile so that a reader on another thread sees the latest outcome. Each filter call clears
     * it first, and only a finished filter sets it.
     */
    private static volatile boolean completedSuccessfully;
    /**
     * Limits the failure warning to the first failure for the lifetime of the class.
     */
    private static boolean reportedFailure;

    private ArsNSpellsJeiRecipePrefilter() {
    }

    public static List<?> filter(List<?> recipes) {
        // Cleared before any work so that every exit path except the successful one leaves it
        // false.
        completedSuccessfully = false;
        try {
            ClassLoader loader = ArsNSpellsJeiRecipePrefilter.class.getClassLoader();
            // The false argument only loads the class without running static initializers. A
            // ClassNotFoundException from either lookup means the mod is absent, and the list is
            // returned quietly.
            Class<?> recipeClass = Class.forName(RECIPE_CLASS, false, loader);
            Class<?> hiderClass = Class.forName(HIDER_CLASS, false, loader);
            Method isProxyRecipe = hiderClass.getDeclaredMethod("isProxyRecipe", recipeClass);
            isProxyRecipe.setAccessible(true);

            List<?> filtered = filterRecipes(recipes, recipe -> invokeProxyCheck(isProxyRecipe, recipeClass, recipe));
            completedSuccessfully = true;
            // For example, 10 recipes in and 7 kept gives 3 removed. When nothing matches,
            // filterRecipes hands back the same list and this is 0, so nothing is logged.
            int removed = recipes.size() - filtered.size();
            if (removed > 0) {
                LOGGER.info("Prefiltered {} Ars 'n' Spells proxy-only Arcane Anvil recipes before JEI runtime publication", removed);
            }
            return filtered;
        } catch (ClassNotFoundException exception) {
            return recipes;
        } catch (ReflectiveOperationException | RuntimeException exception) {
            if (!reportedFailure) {
                reportedFailure = true;
                LOGGER.warn("Could not prefilter Ars 'n' Spells proxy recipes; retaining its normal JEI runtime callback", exception);
            }
            return recipes;
        }
    }

    public static boolean completedSuccessfully() {
        return completedSuccessfully;
    }

    static <T> List<T> filterRecipes(List<T> recipes, Predicate<? super T> shouldRemove) {
        List<T> filtered = new ArrayList<>(recipes.size());
        for (T recipe : recipes) {
            if (!shouldRemove.test(recipe)) {
                filtered.add(recipe);
            }
        }
        // Returns the caller's own list instance when nothing was removed, for example 5 in and 5
        // kept, instead of the copy.
        return filtered.size() == recipes.size() ? recipes : filtered;
    }

    private static boolean invokeProxyCheck(Method method, Class<?> recipeClass, Object recipe) {
        // Elements that are not of the recipe class are always kept.
        if (!recipeClass.isInstance(recipe)) {
            return false;
        }
        try {
            // Only a returned Boolean.TRUE removes a recipe; false or null keeps it.
            return Boolean.TRUE.equals(method.invoke(null, recipe));
        } catch (IllegalAccessException exception) {
            // Wrapped as unchecked because a Predicate cannot throw checked exceptions. filter's
            // RuntimeException branch then returns the unchanged list.
            throw new IllegalStateException(exception);
        } catch (InvocationTargetException exception) {
            // Unwraps the reflective wrapper so that filter sees the real cause. Errors are
            // rethrown as they are, and filter's catch clauses do not handle them.
            Throwable cause = exception.getCause();
            if (cause instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(cause);
        }
    }
}
