// Stand-in for JEI: the runtime handed to plugins once loading is done.
package mezz.jei.library.runtime;

import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

/**
 * Only the ingredient manager here; JEI's runtime also serves the recipe manager.
 */
public class JeiRuntime implements IJeiRuntime {
    private final IIngredientManager ingredientManager;

    public JeiRuntime(IIngredientManager ingredientManager) {
        this.ingredientManager = ingredientManager;
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return ingredientManager;
    }
}
