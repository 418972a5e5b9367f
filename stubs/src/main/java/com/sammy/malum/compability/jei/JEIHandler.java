// Stand-in for Malum: its JEI plugin, which scans every recipe type for hidden Malum items at once.
package com.sammy.malum.compability.jei;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

// No lambdas in this class: lambda$onRuntimeAvailable$9 is written out by name, as the mixin targets it.
public class JEIHandler implements IModPlugin {
    // The recipe types JEI shows, each scanned for recipes that use hidden items.
    public static final List<RecipeType<?>> RECIPE_TYPES = new ArrayList<>();
    // Recipe types scanned for the current runtime, in order.
    public static final List<RecipeType<?>> SCANNED_TYPES = new ArrayList<>();

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.m_214293_("malum", "main");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        lambda$onRuntimeAvailable$9(runtime);
    }

    @Override
    public void onRuntimeUnavailable() {
        SCANNED_TYPES.clear();
    }

    private static void lambda$onRuntimeAvailable$9(IJeiRuntime runtime) {
        Stream<RecipeType<?>> recipeTypes = new ArrayList<>(RECIPE_TYPES).stream();
        recipeTypes.forEach(new Consumer<RecipeType<?>>() {
            @Override
            public void accept(RecipeType<?> recipeType) {
                scan(runtime, recipeType);
            }
        });
    }

    private static void scan(IJeiRuntime runtime, RecipeType<?> recipeType) {
        SCANNED_TYPES.add(recipeType);
    }
}
