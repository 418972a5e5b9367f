// Stand-in for Forge: fired on the client when the server's recipes arrive.
package net.minecraftforge.client.event;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.eventbus.api.Event;

public class RecipesUpdatedEvent extends Event {
    /**
     * Drops the manager, which Forge returns from getRecipeManager.
     */
    public RecipesUpdatedEvent(RecipeManager recipeManager) {
    }
}
