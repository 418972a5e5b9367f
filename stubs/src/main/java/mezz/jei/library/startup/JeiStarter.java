// Stand-in for JEI: starts JEI for a session (plugin registration on a background loader, then the
// runtime callbacks) and stops it at logout.
package mezz.jei.library.startup;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.load.IncompatiblePluginStore;
import mezz.jei.library.load.PluginCaller;
import mezz.jei.library.load.registration.RecipeCatalystRegistration;
import mezz.jei.library.load.registration.RecipeRegistration;
import mezz.jei.library.runtime.JeiRuntime;

public final class JeiStarter {
    private final List<IModPlugin> plugins;
    private final IIngredientManager ingredientManager;
    private final IncompatiblePluginStore incompatiblePluginStore = new IncompatiblePluginStore();
    private ExecutorService loadingExecutor;
    private RecipeCatalystRegistration catalystRegistration;
    private JeiRuntime runtime;

    public JeiStarter(List<IModPlugin> plugins, IIngredientManager ingredientManager) {
        this.plugins = List.copyOf(plugins);
        this.ingredientManager = ingredientManager;
    }

    public void start() {
        RecipeRegistration recipes = new RecipeRegistration();
        RecipeCatalystRegistration catalysts = new RecipeCatalystRegistration(ingredientManager);
        this.loadingExecutor = getLoadingExecutor();
        Future<?> loading = loadingExecutor.submit(() -> {
            PluginCaller.callOnPlugins("Registering recipes", plugins, plugin -> plugin.registerRecipes(recipes), incompatiblePluginStore);
            PluginCaller.callOnPlugins("Registering recipe catalysts", plugins, plugin -> plugin.registerRecipeCatalysts(catalysts), incompatiblePluginStore);
        });
        try {
            loading.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        } catch (ExecutionException e) {
            throw new IllegalStateException("JEI loading failed", e.getCause());
        }
        this.catalystRegistration = catalysts;
        JeiRuntime jeiRuntime = new JeiRuntime(ingredientManager);
        this.runtime = jeiRuntime;
        PluginCaller.callOnPluginsNonBlocking("Sending Runtime", plugins, plugin -> plugin.onRuntimeAvailable(jeiRuntime), incompatiblePluginStore);
    }

    public void stop() {
        PluginCaller.callOnPlugins("Sending Runtime Unavailable", plugins, IModPlugin::onRuntimeUnavailable, incompatiblePluginStore);
        this.runtime = null;
        if (loadingExecutor != null) {
            loadingExecutor.shutdownNow();
            loadingExecutor = null;
        }
    }

    public RecipeCatalystRegistration getCatalystRegistration() {
        return catalystRegistration;
    }

    // No lambda here: the thread factory below is named as the compiler would name it.
    private static ExecutorService getLoadingExecutor() {
        return Executors.newSingleThreadExecutor(JeiStarter::lambda$getLoadingExecutor$0);
    }

    private static Thread lambda$getLoadingExecutor$0(Runnable runnable) {
        Thread thread = new Thread(runnable, "JEI Background Loader");
        thread.setDaemon(true);
        return thread;
    }
}
