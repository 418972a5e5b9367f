// Stand-in for JEI: identifies a recipe category's recipes by id and class.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    private final ResourceLocation uid;

    /**
     * This stub drops recipeClass and has no equals, unlike JEI's RecipeType, which keeps the
     * class and compares by uid and class.
     */
    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.m_214293_(namespace, path), recipeClass);
    }

    @Override
    public String toString() {
        return "RecipeType[" + uid + "]";
    }
}
