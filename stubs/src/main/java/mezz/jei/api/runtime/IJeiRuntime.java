// Stand-in for JEI: what plugins get once JEI has loaded.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientManager getIngredientManager();
}
