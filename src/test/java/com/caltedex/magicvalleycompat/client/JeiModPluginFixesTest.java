/*
 * Exercises the JEI plugin behaviour of several mods against the Host-driven client. Each test
 * first sets the static plugin or registry state that it asserts on, then calls the plugin.
 * Helpers build a JEI runtime whose ingredient manager holds only the given item stacks, log in
 * again for a fresh client level, and register items, creative tabs and enchanted stacks.
 * TierRecipe and PlainRecipe share ResultRecipe, whose m_8043_ bumps the static resultReads so j37
 * can count how often result stacks are read. Tiered keeps a per-item cached tier, which j38
 * resets to -1 before comparing lookups.
 */
package com.caltedex.magicvalleycompat.client;

import static com.caltedex.magicvalleycompat.TestLogs.stderr;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jerry.mekmm.client.jei.MoreMachineJEI;
import com.jerry.mekmm.common.tile.machine.TileEntityFluidReplicator;
import com.jerry.mekmm.common.tile.machine.TileEntityReplicator;
import com.mna.api.items.ITieredItem;
import com.mna.api.recipes.IMARecipe;
import com.mna.events.ClientEventHandler;
import com.mojang.datafixers.util.Pair;
import com.otectus.arsnspells.compat.jei.ArsNSpellsJeiPlugin;
import com.sammy.malum.compability.jei.JEIHandler;
import com.telepathicgrunt.the_bumblezone.modcompat.JEIIntegration;
import cy.jdkdigital.productivebees.compat.jei.BeeBreedingRecipeCategory;
import cy.jdkdigital.productivebees.compat.jei.BeeConversionRecipeCategory;
import io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe;
import io.redspace.ironsspellbooks.jei.JeiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.load.registration.RecipeRegistration;
import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistryAccess.ImmutableRegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.common.MinecraftForge;

import org.embeddedt.modernfix.searchtree.JEIBackedSearchTree;
import org.embeddedt.modernfix.searchtree.JEIRuntimeCapturer;

import org.junit.jupiter.api.Test;

import owmii.powah.lib.client.wiki.Wiki;
import standin.host.Host;

class JeiModPluginFixesTest {
    /**
     * Counts m_8043_ calls on ResultRecipe instances. It is static because the interface default
     * methods have no instance to hold it, and j37 sets it to 0 right before the pass it measures.
     */
    private static int resultReads;

    /**
     * Twenty recipe types are queued, and each Host tick should scan at most eight of them. The
     * per-tick deltas therefore read 8, 8, 4 and then 0, and the scanned list matches the
     * registration order. A second runtime, withdrawn at once and followed by three ticks, must
     * leave SCANNED_TYPES empty: the withdrawal stops the restarted scan, and the earlier results
     * are not kept.
     */
    @Test
    void j29MalumHideScanRunsEightTypesPerTickAndStopsWithRuntime() {
        JEIHandler.RECIPE_TYPES.clear();
        for (int i = 0; i < 20; i++) {
            JEIHandler.RECIPE_TYPES.add(RecipeType.create("malum", "type_" + i, Object.class));
        }
        JEIHandler malum = new JEIHandler();
        malum.onRuntimeAvailable(runtime(List.of()));
        List<Integer> perTick = new ArrayList<>();
        // before is re-read after every tick, so each recorded entry is only that tick's growth;
        // the loop stops after four samples.
        for (int before = 0; perTick.size() < 4; before = JEIHandler.SCANNED_TYPES.size()) {
            Host.tick(1);
            perTick.add(JEIHandler.SCANNED_TYPES.size() - before);
        }
        assertEquals(List.of(8, 8, 4, 0), perTick);
        assertEquals(JEIHandler.RECIPE_TYPES, JEIHandler.SCANNED_TYPES);

        malum.onRuntimeAvailable(runtime(List.of()));
        malum.onRuntimeUnavailable();
        Host.tick(3);
        assertEquals(List.of(), JEIHandler.SCANNED_TYPES);
    }

    /**
     * With a fresh level that lacks the upgrade_orb_type registry, only the fireball scroll
     * survives: the item upgrade and the scroll naming an arsnspells id are both dropped.
     * ArsNSpellsJeiPlugin then hides nothing at runtime. Once the connection reports a registry
     * under that key, the item upgrade comes back ahead of the scroll, while the arsnspells entry
     * stays out.
     */
    @Test
    void j30ArcaneAnvilListFilteredAndArsScanSkipped() {
        ArcaneAnvilJeiRecipe upgrade = new ArcaneAnvilJeiRecipe(ArcaneAnvilJeiRecipe.Type.Item_Upgrade, null);
        ArcaneAnvilJeiRecipe proxy = new ArcaneAnvilJeiRecipe(ArcaneAnvilJeiRecipe.Type.Scroll_Upgrade, "arsnspells:glyph");
        ArcaneAnvilJeiRecipe scroll = new ArcaneAnvilJeiRecipe(ArcaneAnvilJeiRecipe.Type.Scroll_Upgrade, "irons_spellbooks:fireball");
        JeiPlugin.ARCANE_ANVIL_RECIPES.clear();
        JeiPlugin.ARCANE_ANVIL_RECIPES.addAll(List.of(upgrade, proxy, scroll));
        ArsNSpellsJeiPlugin.HIDDEN_AT_RUNTIME.clear();

        freshLevel();
        assertEquals(List.of(scroll), anvilRecipes());
        new ArsNSpellsJeiPlugin().onRuntimeAvailable(runtime(List.of()));
        assertEquals(List.of(), ArsNSpellsJeiPlugin.HIDDEN_AT_RUNTIME);

        // An empty MappedRegistry is enough here; only its key irons_spellbooks:upgrade_orb_type
        // has to be present in the access.
        Minecraft.m_91087_().m_91403_().setRegistryAccess(new ImmutableRegistryAccess(List.of(new MappedRegistry<>(
                ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "upgrade_orb_type"))))));
        assertEquals(List.of(upgrade, scroll), anvilRecipes());
    }

    /**
     * The two calls pass five groups between them. The null group, the empty list and the null
     * list are dropped, which leaves the two groups holding honey. The warning text must appear
     * once in stderr for both calls together, not once per bad group or once per call.
     */
    @Test
    void j31BumblezoneNullAndEmptyInfoGroupsDroppedWithOneWarning() {
        RecipeRegistration registration = new RecipeRegistration();
        ItemStack honey = new ItemStack(new Item(new Item.Properties()));
        String log = stderr(() -> {
            JEIIntegration.addComplexBlockTagInfo(registration, Pair.of("a", List.of(honey)), null, Pair.of("b", List.of()));
            JEIIntegration.addComplexBlockTagInfo(registration, Pair.of("c", null), Pair.of("d", List.of(honey)));
        });
        assertEquals(2, registration.getIngredientInfos().size());
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of occurrences, even when the text ends the log.
        assertEquals(1, log.split("empty Bumblezone JEI ingredient-info groups", -1).length - 1);
    }

    /**
     * The item map's one key yields one replicator recipe, and the null fluid map is replaced by
     * an empty map instead of being left null.
     */
    @Test
    void j32MoreMachineNullReplicatorMapsBecomeEmpty() {
        TileEntityReplicator.customRecipeMap = new HashMap<>(Map.of("minecraft:diamond", 100));
        TileEntityFluidReplicator.customRecipeMap = null;
        RecipeRegistration registration = new RecipeRegistration();
        new MoreMachineJEI().registerRecipes(registration);
        assertEquals(List.of("minecraft:diamond"), registration.getRecipes(MoreMachineJEI.REPLICATOR));
        assertEquals(Map.of(), TileEntityFluidReplicator.customRecipeMap);
    }

    /**
     * LinkedHashMap keeps insertion order, so the first bee's null icon makes both categories
     * settle on the diamond bee's value. Adding quarry_bee last still switches the breeding icon
     * to "quarry", so with that bee present the breeding category follows it, not the first
     * non-null bee.
     */
    @Test
    void j33BeeCategoryIconsFallBackToFirstBee() {
        Map<String, Object> bees = new LinkedHashMap<>();
        bees.put("productivebees:ashy_mining_bee", null);
        bees.put("productivebees:diamond_bee", "diamond");
        assertEquals("diamond", new BeeBreedingRecipeCategory(bees).getIcon());
        assertEquals("diamond", new BeeConversionRecipeCategory(bees).getIcon());
        bees.put("productivebees:quarry_bee", "quarry");
        assertEquals("quarry", new BeeBreedingRecipeCategory(bees).getIcon());
    }

    /**
     * The display name carries a leading § code, which the fallback strips. As a result "gilded
     * rod" matches the name despite its capitals, the registry id matches as typed, and the bare
     * code alone matches nothing.
     */
    @Test
    void j35FallbackSearchTermsAreStrippedNameAndId() {
        ItemStack rod = new ItemStack(item("jeib:gilded_rod", "\u00a76Gilded Rod"));
        JEIBackedSearchTree tree = new JEIBackedSearchTree(List.of(rod));
        assertEquals(List.of(rod), tree.searchFallback("gilded rod"));
        assertEquals(List.of(rod), tree.searchFallback("jeib:gilded_rod"));
        assertEquals(List.of(), tree.searchFallback("\u00a76"));
    }

    /**
     * Tabs of 10, 8 and 3 fresh items put their first 2, 1 and 0 stacks into the runtime. The
     * 10-item tab (2 of 10) counts as represented and the 8-item tab (1 of 8) does not. The 3-item
     * tab counts even with none present, as does the tab returned by CreativeModeTabs.m_258007_().
     */
    @Test
    void j36TabRepresentedAsModernFixCountsIt() {
        List<ItemStack> inJei = new ArrayList<>();
        CreativeModeTab quarter = tab(10, 2, inJei);
        CreativeModeTab eighth = tab(8, 1, inJei);
        CreativeModeTab small = tab(3, 0, inJei);
        new JEIRuntimeCapturer().onRuntimeAvailable(runtime(inJei));
        Set<CreativeModeTab> represented = JEIRuntimeCapturer.getRepresentedTabs();
        assertTrue(represented.containsAll(List.of(CreativeModeTabs.m_258007_(), quarter, small)));
        assertFalse(represented.contains(eighth));
    }

    /**
     * Four recipes arrive in mixed order: two crafting recipes for the powah cell, one for the
     * jeib wire and one smelting recipe for the cell. resultReads of 4 for four recipes shows one
     * pass serves both registered wikis. Each wiki gets only entries whose namespace matches its
     * own. Crafting lists keep recipe order (cellA before cellB, with wireRecipe between them),
     * and the smelting recipe goes to getSmelting.
     */
    @Test
    void j37PowahWikiIndexedInOnePassLikeItsOwnLoops() {
        RecipeManager recipes = freshLevel().m_7465_();
        Item cell = item("powah:jeib_cell", null);
        Item wire = item("jeib:wire", null);
        Recipe<?> cellA = recipe("powah:cell_a", new ItemStack(cell), 0);
        Recipe<?> cellB = recipe("powah:cell_b", new ItemStack(cell), 0);
        Recipe<?> wireRecipe = recipe("jeib:wire", new ItemStack(wire), 0);
        // smelting true makes PlainRecipe report the type f_44108_, and that is what places it in
        // getSmelting instead of getCrafting.
        Recipe<?> cellSmelt = new PlainRecipe(new ResourceLocation("powah:cell_smelt"), new ItemStack(cell), true);
        recipes.m_44024_(List.of(cellA, wireRecipe, cellB, cellSmelt));
        Wiki powah = Wiki.register("powah");
        Wiki other = Wiki.register("jeib");

        resultReads = 0;
        Wiki.onRecipesUpdated(recipes);
        assertEquals(4, resultReads);
        assertEquals(Map.of(cell, List.of(cellA, cellB)), powah.getCrafting());
        assertEquals(Map.of(cell, List.of(cellSmelt)), powah.getSmelting());
        assertEquals(Map.of(wire, List.of(wireRecipe)), other.getCrafting());
        assertEquals(Map.of(), other.getSmelting());
    }

    /**
     * Five recipes make the wand: TierRecipes with tiers 3, 2, 4 and 1, the last two carrying
     * power at levels 1 and 2, plus one PlainRecipe with no tier. The tooltips expect Tier 1 for a
     * plain wand, Tier 4 for a wand with power 1, and no line for the staff, which no recipe makes
     * and whose cached tier becomes -2. The loop then checks that tierForTooltip agrees with the
     * item's own getTier for all three stacks.
     */
    @Test
    void j38MnaTooltipTierFromIndexRebuiltAfterSync() {
        ClientLevel level = freshLevel();
        Enchantment power = new Enchantment();
        ((MappedRegistry<Enchantment>) BuiltInRegistries.f_256876_).register(
                ResourceKey.m_135785_(Registries.f_256762_, new ResourceLocation("jeib:power")), power);
        Tiered wand = new Tiered();
        Tiered staff = new Tiered();
        ItemStack enchantedWand = enchanted(wand, power, 1);
        level.m_7465_().m_44024_(List.of(recipe("jeib:w3", new ItemStack(wand), 3),
                new PlainRecipe(new ResourceLocation("jeib:w0"), new ItemStack(wand), false), recipe("jeib:w2", new ItemStack(wand), 2),
                recipe("jeib:w4", enchanted(wand, power, 1), 4), recipe("jeib:w1", enchanted(wand, power, 2), 1)));

        assertEquals(List.of("Tier 1", "Tier 4", ""),
                List.of(tooltip(new ItemStack(wand), level), tooltip(enchantedWand, level), tooltip(new ItemStack(staff), level)));
        assertEquals(-2, staff.getCachedTier());
        for (ItemStack stack : List.of(new ItemStack(wand), enchantedWand, new ItemStack(staff))) {
            Tiered item = (Tiered) stack.m_41720_();
            // cached is per item and is cleared before each of the two computations, so neither
            // one reads a tier left by the other or by the earlier tooltips.
            item.cached = -1;
            int own = item.getTier(level, stack);
            item.cached = -1;
            assertEquals(own, MnaTierRecipeIndex.tierForTooltip(item, level, stack));
        }

        // A tier 5 recipe for the power 1 wand is loaded, but the tooltip keeps showing Tier 4
        // until RecipesUpdatedEvent is posted, which is when the index is rebuilt.
        level.m_7465_().m_44024_(List.of(recipe("jeib:w5", enchanted(wand, power, 1), 5)));
        assertEquals("Tier 4", tooltip(enchantedWand, level));
        MinecraftForge.EVENT_BUS.post(new RecipesUpdatedEvent(level.m_7465_()));
        assertEquals("Tier 5", tooltip(enchantedWand, level));
    }

    /**
     * Registers the stacks as the only ingredients, each keyed by its toString, and wraps them in
     * a JeiRuntime; an empty list gives a runtime with no items.
     */
    private static JeiRuntime runtime(List<ItemStack> stacks) {
        IngredientManager ingredients = new IngredientManager();
        ingredients.register(VanillaTypes.ITEM_STACK, (stack, context) -> stack.toString(), stacks);
        return new JeiRuntime(ingredients);
    }

    /**
     * Starts the Host server only when none is running, logs out any session left by an earlier
     * test, and logs in again, so each caller gets a newly joined client level.
     */
    private static ClientLevel freshLevel() {
        if (Host.server() == null) {
            Host.startServer(false);
        }
        if (Minecraft.m_91087_().f_91074_ != null) {
            Host.logout();
        }
        Host.login("Jeib", false);
        return Minecraft.m_91087_().f_91073_;
    }

    /**
     * Registers the plugin's recipes into a new RecipeRegistration on every call, so the list
     * reflects the registry access that the connection holds at that moment.
     */
    private static List<ArcaneAnvilJeiRecipe> anvilRecipes() {
        RecipeRegistration registration = new RecipeRegistration();
        new JeiPlugin().registerRecipes(registration);
        return registration.getRecipes(JeiPlugin.ARCANE_ANVIL_RECIPE_TYPE);
    }

    /**
     * A null name gives a plain Item; otherwise an anonymous subclass returns name from m_5524_.
     * In both cases the item is registered under id, and the cast to MappedRegistry is what makes
     * register reachable.
     */
    @SuppressWarnings("unchecked")
    private static Item item(String id, String name) {
        Item item = name == null ? new Item(new Item.Properties()) : new Item(new Item.Properties()) {
            @Override
            public String m_5524_() {
                return name;
            }
        };
        ((MappedRegistry<Item>) BuiltInRegistries.f_257033_).register(ResourceKey.m_135785_(Registries.f_256913_, new ResourceLocation(id)), item);
        return item;
    }

    /**
     * Adds the first inJeiCount of size fresh stacks to the shared inJei list, then registers a
     * tab holding all of them. inJeiCount must not exceed size, or subList throws.
     */
    private static CreativeModeTab tab(int size, int inJeiCount, List<ItemStack> inJei) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            stacks.add(new ItemStack(new Item(new Item.Properties())));
        }
        inJei.addAll(stacks.subList(0, inJeiCount));
        return CreativeModeTabs.register(new CreativeModeTab(CreativeModeTab.Type.CATEGORY, stacks));
    }

    /**
     * Builds an Enchantments list with one entry, holding the enchantment's registry id and lvl,
     * and stores it in the new stack's tag.
     */
    private static ItemStack enchanted(Item item, Enchantment enchantment, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", BuiltInRegistries.f_256876_.m_7981_(enchantment).toString());
        entry.m_128405_("lvl", level);
        ListTag enchantments = new ListTag();
        enchantments.add(entry);
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128365_("Enchantments", enchantments);
        return stack;
    }

    /**
     * Returns the text of the first line that onTooltipRender adds, or "" when it adds none, as
     * happens for the untiered staff.
     */
    private static String tooltip(ItemStack stack, ClientLevel level) {
        List<Component> lines = new ArrayList<>();
        ClientEventHandler.onTooltipRender(stack, level, lines);
        return lines.isEmpty() ? "" : lines.get(0).getString();
    }

    private static Recipe<?> recipe(String id, ItemStack result, int tier) {
        return new TierRecipe(new ResourceLocation(id), result, tier);
    }

    /** A recipe giving its fixed result, each read counted. */
    private interface ResultRecipe extends Recipe<Container> {
        ItemStack result();

        @Override
        default ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
            return result();
        }

        /**
         * Only this accessor bumps resultReads; m_5874_ returns the same stack uncounted, so j37's
         * count covers m_8043_ calls alone.
         */
        @Override
        default ItemStack m_8043_(RegistryAccess registryAccess) {
            resultReads++;
            return result();
        }
    }

    /**
     * getTier exposes tier to code reading IMARecipe; PlainRecipe does not implement it and so
     * carries no tier.
     */
    private record TierRecipe(ResourceLocation id, ItemStack result, int tier) implements CraftingRecipe, ResultRecipe, IMARecipe {
        @Override
        public ResourceLocation m_6423_() {
            return id;
        }

        @Override
        public int getTier() {
            return tier;
        }
    }

    /**
     * The record component m_6423_ implements the id accessor directly, and the smelting flag
     * alone picks the reported recipe type.
     */
    private record PlainRecipe(ResourceLocation m_6423_, ItemStack result, boolean smelting) implements ResultRecipe {
        @Override
        public net.minecraft.world.item.crafting.RecipeType<?> m_6671_() {
            return smelting ? net.minecraft.world.item.crafting.RecipeType.f_44108_ : net.minecraft.world.item.crafting.RecipeType.f_44107_;
        }
    }

    /**
     * cached starts at -1 and is read and written through the ITieredItem accessors; j38 also
     * writes it directly to clear it.
     */
    private static final class Tiered extends Item implements ITieredItem<Object> {
        private int cached = -1;

        Tiered() {
            super(new Item.Properties());
        }

        @Override
        public int getCachedTier() {
            return cached;
        }

        @Override
        public void setCachedTier(int tier) {
            cached = tier;
        }
    }
}
