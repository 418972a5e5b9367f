// Stand-in for Powah: the in-game wiki of a mod, with the crafting and smelting recipes of its items.
package owmii.powah.lib.client.wiki;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;

// No lambdas in this class: lambda$static$5 is written out by name, as the mixin targets it.
public class Wiki {
    public static final Map<String, Wiki> WIKIS = new LinkedHashMap<>();
    // Run with the client's recipe manager whenever recipes are (re)loaded.
    public static final Consumer<RecipeManager> RECIPES_LISTENER = Wiki::lambda$static$5;

    private final String modId;
    private final Map<ItemLike, List<Recipe<?>>> crafting = new HashMap<>();
    private final Map<ItemLike, List<Recipe<?>>> smelting = new HashMap<>();

    public Wiki(String modId) {
        this.modId = modId;
    }

    public static Wiki register(String modId) {
        Wiki wiki = new Wiki(modId);
        WIKIS.put(modId, wiki);
        return wiki;
    }

    public static void onRecipesUpdated(RecipeManager recipeManager) {
        RECIPES_LISTENER.accept(recipeManager);
    }

    public Map<ItemLike, List<Recipe<?>>> getCrafting() {
        return crafting;
    }

    public Map<ItemLike, List<Recipe<?>>> getSmelting() {
        return smelting;
    }

    /** Every wiki scans the crafting recipes, then the smelting recipes, for results of its own mod. */
    private static void lambda$static$5(RecipeManager recipeManager) {
        RegistryAccess registryAccess = Minecraft.m_91087_().f_91073_.m_9598_();
        for (Wiki wiki : WIKIS.values()) {
            wiki.crafting.clear();
            wiki.smelting.clear();
            for (Recipe<?> recipe : recipeManager.m_44013_(RecipeType.f_44107_)) {
                wiki.index(wiki.crafting, recipe, registryAccess);
            }
            for (Recipe<?> recipe : recipeManager.m_44013_(RecipeType.f_44108_)) {
                wiki.index(wiki.smelting, recipe, registryAccess);
            }
        }
    }

    private void index(Map<ItemLike, List<Recipe<?>>> target, Recipe<?> recipe, RegistryAccess registryAccess) {
        ItemStack result = recipe.m_8043_(registryAccess);
        if (result.m_41619_()
                || !modId.equals(BuiltInRegistries.f_257033_.m_7981_(result.m_41720_()).m_135827_())) {
            return;
        }
        List<Recipe<?>> recipes = target.get(result.m_41720_());
        if (recipes == null) {
            recipes = new ArrayList<>();
            target.put(result.m_41720_(), recipes);
        }
        recipes.add(recipe);
    }
}
