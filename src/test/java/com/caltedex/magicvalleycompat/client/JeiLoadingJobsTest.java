/*
 * Exercises the client's changes to JEI loading: which threads plugins and the ingredient list run
 * on, slow-plugin logging, runtime callbacks spread one per client tick, skipping work while a
 * session is closing, ingredient list filtering, deduplicated warnings, catalyst validation and
 * bulk hides spread over ticks. Helper plugins record each callback as "<name> recipes" or "<name>
 * runtime", and texts builds managers of plain strings whose unique id is the string itself. Since
 * several tests log out, each test first reopens the client session.
 */
package com.caltedex.magicvalleycompat.client;

import static com.caltedex.magicvalleycompat.TestLogs.count;
import static com.caltedex.magicvalleycompat.TestLogs.stderr;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.simibubi.create.compat.jei.CreateJEI;
import io.redspace.ironsspellbooks.jei.JeiPlugin;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.common.util.StackHelper;
import mezz.jei.gui.ingredients.IngredientFilter;
import mezz.jei.gui.ingredients.IngredientListElementFactory;
import mezz.jei.gui.search.ElementSearchLowMem;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.ingredients.TypedIngredient;
import mezz.jei.library.load.IncompatiblePluginStore;
import mezz.jei.library.load.PluginCaller;
import mezz.jei.library.plugins.vanilla.VanillaPlugin;
import mezz.jei.library.plugins.vanilla.ingredients.ItemStackListFactory;
import mezz.jei.library.runtime.JeiRuntime;
import mezz.jei.library.startup.JeiStarter;
import net.mehvahdjukaar.supplementaries.common.items.crafting.SpecialRecipeDisplays;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.simple.SimpleLogger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.plugin.jei.JEIPlugin;
import standin.host.Host;

class JeiLoadingJobsTest {
    /**
     * The phase name serves both as the plugin-call label and as the text expected in slow-plugin
     * log lines.
     */
    private static final String RECIPES = "Registering recipes";
    /**
     * Shared string ingredient type; catalysts, removals and warnings in the tests are keyed on
     * it.
     */
    private static final IIngredientType<String> TEXT = new IIngredientType<>() {
        @Override
        public Class<? extends String> getIngredientClass() {
            return String.class;
        }
    };

    @BeforeEach
    void openSession() {
        // Tests that log out leave the session closing; reopening it keeps plugin calls from being
        // skipped in the next test.
        ClientSessionState.open();
    }

    @Test
    void j21ReviewedPluginsLoadAsyncOnLowPriorityThreadsAndIngredientListIsSequential() {
        IncompatiblePluginStore store = new IncompatiblePluginStore();
        List<IModPlugin> reviewed = List.of(new VanillaPlugin(), new CreateJEI(), new JeiPlugin());
        // Two of the three plugins are marked incompatible for this phase, yet all three must
        // still be called, each on a loader thread of priority 3.
        store.markIncompatible(reviewed.get(0), RECIPES);
        store.markIncompatible(reviewed.get(2), RECIPES);
        Map<IModPlugin, Thread> threads = new ConcurrentHashMap<>();
        PluginCaller.callOnPlugins(RECIPES, reviewed, plugin -> threads.put(plugin, Thread.currentThread()), store);
        assertEquals(3, threads.size());
        threads.values().forEach(thread -> assertEquals("JEI Plugin Loader/3", thread.getName() + "/" + thread.getPriority()));

        List<String> background = new CopyOnWriteArrayList<>();
        // A single plugin started through the full starter must see its recipe registration run on
        // the background loader thread at priority 3.
        new JeiStarter(List.of(new IModPlugin() {
            @Override
            public ResourceLocation getPluginUid() {
                return new ResourceLocation("jeia", "sync");
            }

            @Override
            public void registerRecipes(IRecipeRegistration registration) {
                background.add(Thread.currentThread().getName() + "/" + Thread.currentThread().getPriority());
            }
        }), texts(List.of())).start();
        assertEquals(List.of("JEI Background Loader/3"), background);

        Set<Thread> builders = ConcurrentHashMap.newKeySet();
        // Records every thread that asks the manager for its ingredients while the base list is
        // built.
        IngredientManager manager = new IngredientManager() {
            @Override
            public <V> Collection<V> getAllIngredients(IIngredientType<V> type) {
                builders.add(Thread.currentThread());
                return super.getAllIngredients(type);
            }
        };
        // 32 distinct types with one string each; the base list must hold all 32 and be built on
        // the test thread alone.
        for (int i = 0; i < 32; i++) {
            manager.register(new IIngredientType<String>() {
                @Override
                public Class<? extends String> getIngredientClass() {
                    return String.class;
                }
            }, (text, context) -> text, List.of("x" + i));
        }
        assertEquals(32, IngredientListElementFactory.createBaseList(manager).size());
        assertEquals(Set.of(Thread.currentThread()), builders);
    }

    @Test
    void j22SlowPluginCallIsLoggedWithUidAndPhase() {
        List<IModPlugin> plugins = List.of(plugin("slow", new ArrayList<>()), plugin("fast", new ArrayList<>()));
        // Only the first plugin sleeps, for 260 ms; the log must name its uid and phase and must
        // not mention the fast one.
        String log = stderr(() -> PluginCaller.callOnPlugins(RECIPES, plugins, plugin -> {
            if (plugin == plugins.get(0)) {
                sleep(260);
            }
        }, new IncompatiblePluginStore()));
        assertTrue(log.matches("(?s).*Slow JEI plugin jeia:slow took \\d+ ms during Registering recipes.*"), log);
        assertFalse(log.contains("jeia:fast"), log);
    }

    @Test
    void j23RuntimeCallbacksRunOnePerClientTickAndLogoutDropsTheRest() {
        relogin();
        List<String> calls = new CopyOnWriteArrayList<>();
        // Start-up produces only recipe calls; once those are removed, no runtime callback has run
        // yet.
        new JeiStarter(List.of(plugin("a", calls), plugin("b", calls), plugin("c", calls)), texts(List.of())).start();
        calls.removeIf(call -> call.endsWith("recipes"));
        assertEquals(List.of(), calls);
        // Each client tick delivers one runtime callback in plugin order, first a then b.
        Host.tick(1);
        assertEquals(List.of("a runtime"), calls);
        Host.tick(1);
        assertEquals(List.of("a runtime", "b runtime"), calls);
        // After logout, three more ticks must not deliver c's callback: the rest are dropped.
        Host.logout();
        Host.tick(3);
        assertEquals(List.of("a runtime", "b runtime"), calls);
    }

    @Test
    void j24ClosingSessionSkipsPluginCallsAndSpecialDisplaysUntilJeiStarts() {
        relogin();
        List<List<CraftingRecipe>> displays = new ArrayList<>();
        // While the session is open the special displays contribute one entry, and it is empty.
        SpecialRecipeDisplays.registerCraftingRecipes(displays::add);
        assertEquals(List.of(), displays.get(0));
        Host.logout();
        List<String> calls = new CopyOnWriteArrayList<>();
        List<IModPlugin> plugins = List.of(plugin("p", calls));
        // Once the session is closing, the plugin call is skipped and no call is recorded, while
        // the special displays registration still adds a second entry.
        PluginCaller.callOnPlugins(RECIPES, plugins, plugin -> plugin.registerRecipes(null), new IncompatiblePluginStore());
        SpecialRecipeDisplays.registerCraftingRecipes(displays::add);
        assertEquals(List.of(), calls);
        assertEquals(2, displays.size());
        // Starting JEI itself still runs the plugin, so "p recipes" then appears.
        new JeiStarter(plugins, texts(List.of())).start();
        assertEquals(List.of("p recipes"), calls);
    }

    @Test
    void j25IngredientListLeavesOutPrefilteredStacksAndTinkersRemovalIsDropped() {
        Item hidden = item("jeia", "hidden_gem");
        Item facade = item("ae2", "facade");
        Item spawner = item("enderio", "powered_spawner");
        Item pickaxe = item("tconstruct", "jeia_pickaxe");
        Item plain = item("jeia", "plain_gem");
        // Binds the hidden gem to the common hide-from-viewers tag and the pickaxe to the Tinkers
        // modifiable tag.
        items().m_203652_(Map.of(
                ItemTags.create(new ResourceLocation("c", "hidden_from_recipe_viewers")), List.of(items().m_263177_(hidden)),
                ItemTags.create(new ResourceLocation("tconstruct", "modifiable")), List.of(items().m_263177_(pickaxe))));
        // An NBT variant of the modifiable pickaxe sits in the creative tab alongside the plain
        // items.
        ItemStack variant = new ItemStack(pickaxe);
        variant.m_41784_().m_128359_("Material", "iron");
        CreativeModeTabs.register(new CreativeModeTab(CreativeModeTab.Type.CATEGORY, List.of(
                new ItemStack(hidden), new ItemStack(facade), new ItemStack(spawner), variant, new ItemStack(plain))));

        List<ItemStack> list = ItemStackListFactory.create(new StackHelper(), FeatureFlagSet.of());
        Set<Item> listed = list.stream().map(ItemStack::m_41720_).collect(Collectors.toSet());
        // The list must keep the pickaxe and plain gem, drop the tagged, facade and spawner items,
        // and keep no pickaxe that carries NBT.
        assertTrue(listed.containsAll(Set.of(pickaxe, plain)));
        assertFalse(listed.contains(hidden) || listed.contains(facade) || listed.contains(spawner));
        assertTrue(list.stream().noneMatch(stack -> stack.m_41720_() == pickaxe && stack.m_41782_()));

        IngredientManager manager = new IngredientManager();
        manager.register(VanillaTypes.ITEM_STACK, (stack, context) -> new StackHelper().getUniqueIdentifierForStack(stack, context), list);
        List<ITypedIngredient<?>> removed = new ArrayList<>();
        manager.addRemovalListener(removed::addAll);
        // The Tinkers runtime hook must not remove anything, and the pickaxe stays in the manager.
        new JEIPlugin().onRuntimeAvailable(new JeiRuntime(manager));
        assertEquals(List.of(), removed);
        assertTrue(manager.getAllItemStacks().stream().anyMatch(stack -> stack.m_41720_() == pickaxe));

        // After JEI stops, building the list again must yield nothing.
        new JeiStarter(List.of(), manager).stop();
        assertEquals(List.of(), ItemStackListFactory.create(new StackHelper(), FeatureFlagSet.of()));
    }

    @Test
    void j26NotOnServerWarningIsLoggedOncePerText() {
        IIngredientHelper<String> offServer = new IIngredientHelper<>() {
            @Override
            public String getUniqueId(String text, UidContext context) {
                return text;
            }

            @Override
            public boolean isIngredientOnServer(String text) {
                return false;
            }
        };
        // Redirects the ingredient logger to a buffer at WARN level, restoring both stream and
        // level afterwards so other tests log normally.
        SimpleLogger logger = (SimpleLogger) LogManager.getLogger(TypedIngredient.class);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Level level = logger.getLevel();
        logger.setStream(new PrintStream(out, true));
        logger.setLevel(Level.WARN);
        try {
            // Two texts each submitted twice; each call must yield no ingredient, but each text
            // must be warned about once only.
            for (String text : List.of("jeia-x", "jeia-y", "jeia-x", "jeia-y")) {
                assertTrue(TypedIngredient.createAndFilterInvalid(offServer, TEXT, text, true).isEmpty());
            }
        } finally {
            logger.setStream(System.err);
            logger.setLevel(level);
        }
        assertEquals(1, count(out.toString(), "isn't on the server: jeia-x"), out.toString());
        assertEquals(1, count(out.toString(), "isn't on the server: jeia-y"), out.toString());
    }

    @Test
    void j27NullOrInvalidCatalystIsSkippedWithOneWarning() {
        RecipeType<String> type = RecipeType.create("jeia", "catalysts", String.class);
        JeiStarter starter = new JeiStarter(List.of(new IModPlugin() {
            @Override
            public ResourceLocation getPluginUid() {
                return new ResourceLocation("jeia", "catalysts");
            }

            @Override
            public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
                // null fails outright and "" fails the helper's non-empty check; only "anvil" is
                // kept, and the two skips share a single warning.
                registration.addRecipeCatalyst(TEXT, null, type);
                registration.addRecipeCatalyst(TEXT, "", type);
                registration.addRecipeCatalyst(TEXT, "anvil", type);
            }
        }), texts(List.of("anvil")));
        String log = stderr(starter::start);
        assertEquals(List.of("anvil"), starter.getCatalystRegistration().getCatalysts(type).stream()
                .map(ITypedIngredient::getIngredient).toList());
        assertEquals(1, count(log, "skipped an invalid optional JEI recipe catalyst"), log);
    }

    @Test
    void j28BulkHideIsSlicedOverTicksWithTheFullRefreshResult() {
        // 5000 texts named t0 to t4999.
        List<String> all = IntStream.range(0, 5000).mapToObj(i -> "t" + i).toList();
        IngredientManager manager = texts(all);
        Set<Object> gone = ConcurrentHashMap.newKeySet();
        // Both filters hide whatever is in gone; only the first is told about removals, while the
        // reference is recomputed in full at the end.
        IngredientFilter filter = filter(manager, gone);
        IngredientFilter reference = filter(manager, gone);
        manager.addRemovalListener(removed -> {
            removed.forEach(typed -> gone.add(typed.getIngredient()));
            filter.onIngredientVisibilityChanged(removed, false);
        });
        // Three removals are applied at once, so t1 disappears immediately.
        manager.removeIngredientsAtRuntime(TEXT, List.of("t1", "t2", "t3"));
        assertFalse(visible(filter).contains("t1"));
        // The ten-item removal is spread over ticks: after two ticks t4999 is still visible.
        manager.removeIngredientsAtRuntime(TEXT, all.subList(4990, 5000));
        Host.tick(2);
        assertTrue(visible(filter).contains("t4999"));
        // After five more ticks the slices are done; 5000 minus 13 removed leaves 4987, and the
        // result must equal the full refresh.
        Host.tick(5);
        reference.updateHidden();
        assertEquals(4987, visible(filter).size());
        assertEquals(visible(reference), visible(filter));
    }

    /**
     * Each plugin has uid jeia:<name> and records its recipe and runtime callbacks into the shared
     * list.
     */
    private static IModPlugin plugin(String name, List<String> calls) {
        return new IModPlugin() {
            @Override
            public ResourceLocation getPluginUid() {
                return new ResourceLocation("jeia", name);
            }

            @Override
            public void registerRecipes(IRecipeRegistration registration) {
                calls.add(name + " recipes");
            }

            @Override
            public void onRuntimeAvailable(IJeiRuntime runtime) {
                calls.add(name + " runtime");
            }
        };
    }

    /**
     * Empty strings are invalid here, which the catalyst test relies on to reject "".
     */
    private static IngredientManager texts(List<String> values) {
        IngredientManager manager = new IngredientManager();
        manager.register(TEXT, new IIngredientHelper<>() {
            @Override
            public String getUniqueId(String text, UidContext context) {
                return text;
            }

            @Override
            public boolean isValidIngredient(String text) {
                return !text.isEmpty();
            }
        }, values);
        return manager;
    }

    /**
     * The visibility predicate hides any ingredient recorded in gone, so filters sharing one set
     * agree on what is hidden.
     */
    private static IngredientFilter filter(IngredientManager manager, Set<Object> gone) {
        return new IngredientFilter(manager, new ElementSearchLowMem(), IngredientListElementFactory.createBaseList(manager),
                typed -> !gone.contains(typed.getIngredient()));
    }

    private static List<Object> visible(IngredientFilter filter) {
        return filter.getVisibleIngredients().stream().map(ITypedIngredient::getIngredient).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static MappedRegistry<Item> items() {
        // Cast through Object because the declared type is not directly castable; the tests need
        // the MappedRegistry methods to bind tags and look up holders.
        return (MappedRegistry<Item>) (Object) BuiltInRegistries.f_257033_;
    }

    private static Item item(String namespace, String path) {
        ResourceLocation id = new ResourceLocation(namespace, path);
        // Reuses an item already registered under the id, so repeated runs in one JVM do not
        // register twice.
        return ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id)
                : ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties()));
    }

    private static void relogin() {
        if (Host.server() == null) {
            Host.startServer(false);
        }
        // Always logs out before logging in as "Jeia", so each caller starts a fresh session.
        Host.logout();
        Host.login("Jeia", false);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
