/*
 * Checks that several mods' code paths still give the expected result while doing less repeated
 * work. Instrumented lists, maps, items and recipes count the calls made on them, and each test
 * asserts those counts next to the output. Tests share no state beyond the registries they write
 * to. Each test uses fresh items from item(), and craft builds crafting recipes that count reads
 * of their result.
 */
package com.caltedex.magicvalleycompat.performance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.corosus.mobtimizations.Mobtimizations;
import com.mcwfurnitures.kikoz.MacawsFurnitures;
import com.mna.spells.SpellCaster;

import gripe._90.megacells.misc.CompressionService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.mehvahdjukaar.sawmill.RecipeSorter;
import net.mehvahdjukaar.sawmill.SawmillRecipeGenerator;
import net.mehvahdjukaar.sawmill.SawmillRecipeGenerator.CraftingInput;
import net.mehvahdjukaar.sawmill.SawmillRecipeGenerator.WoodcuttingRecipe;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.sweenus.simplyswords.config.Config;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PerformanceTest {
    @Test
    void j43MobtimizationsReducesRatesOnlyWithoutPlayers() {
        // A supplier answering true gives false, and one answering false gives true.
        assertEquals(List.of(false, true), List.of(Mobtimizations.useReducedRates(() -> true),
                Mobtimizations.useReducedRates(() -> false)));
    }

    @Test
    void j44NonNullListWithoutDefaultClearsItsBackingList() {
        // This is a one-element array, so the anonymous subclass can increment the count.
        int[] removals = {0};
        // The list has a null default value. Clearing it must empty the backing list without
        // calling remove per element, and removals checks that it never does.
        NonNullList<String> dynamic = new NonNullList<>(new ArrayList<>(List.of("a", "b", "c")), null) {
            @Override
            public String remove(int index) {
                removals[0]++;
                return super.remove(index);
            }
        };
        // A sized list with default "-". Clearing resets each slot to the default instead of
        // shrinking, so after set(0, "x") and clear it reads ["-", "-"].
        NonNullList<String> sized = NonNullList.m_122780_(2, "-");
        sized.set(0, "x");
        dynamic.clear();
        sized.clear();
        assertEquals(List.of(List.of(), List.of("-", "-"), 0), List.of(dynamic, sized, removals[0]));
    }

    @Test
    void j45MegaCellsFindsTheSameChainsIndexingEachCandidateListOnce() {
        List<Craft> compressing = new ArrayList<>();
        List<Craft> decompressing = new ArrayList<>();
        // Eight item pairs: nine ingots make a block, and one block gives back nine ingots. Each
        // pair forms one compression and one decompression chain.
        for (int i = 0; i < 8; i++) {
            Item ingot = item();
            Item block = item();
            compressing.add(craft("c" + i, block, 1, ingot, 9));
            decompressing.add(craft("d" + i, ingot, 9, block, 1));
        }
        List<Craft> all = new ArrayList<>(compressing);
        all.addAll(decompressing);
        // This four-to-one recipe has no reverse, so neither chain list may include it.
        all.add(craft("one_way", item(), 1, item(), 4));
        RecipeManager recipes = new RecipeManager();
        recipes.m_44024_(List.copyOf(all));
        CompressionService.INSTANCE.loadRecipes(recipes, RegistryAccess.EMPTY);
        assertEquals(compressing, CompressionService.INSTANCE.getCompressionRecipes());
        assertEquals(decompressing, CompressionService.INSTANCE.getDecompressionRecipes());
        // reads counts calls to m_8043_ on each recipe. Over all 17 recipes the busiest one is
        // read exactly three times.
        assertEquals(3, all.stream().mapToInt(recipe -> recipe.reads()[0]).max().getAsInt());
    }

    @Test
    void j46MacawsRotatesEachShapeOncePerDirection() {
        // Box spanning x 0–0.5, y 0–1, z 0–0.25.
        VoxelShape base = Shapes.m_83048_(0, 0, 0, 0.5, 1, 0.25);
        VoxelShape east = MacawsFurnitures.calculateShapes(Direction.EAST, base);
        // The same instance comes back for a repeated direction and shape, which shows the
        // rotation is cached. Another direction gives a different shape.
        assertSame(east, MacawsFurnitures.calculateShapes(Direction.EAST, base));
        assertNotSame(east, MacawsFurnitures.calculateShapes(Direction.WEST, base));
        // Rotating east maps x to 1 − z and z to x, so z 0–0.25 becomes x 0.75–1, and x 0–0.5
        // becomes z 0–0.5.
        assertEquals(List.of(new AABB(0.75, 0, 0, 1, 1, 0.5)), east.m_83299_());
    }

    @Test
    void j47SawmillReusesNullCostsAndOrdersByRegistryId() {
        Item log = item();
        Item plank = item();
        Item cycleA = item();
        Item cycleB = item();
        int[] walks = {0};
        // This map is cycleA's ingredient map. entrySet calls are counted, and the constant
        // hashCode makes every such map hash alike.
        Map<Item, Integer> fromB = new HashMap<>(Map.of(cycleB, 1)) {
            @Override
            public Set<Map.Entry<Item, Integer>> entrySet() {
                walks[0]++;
                return super.entrySet();
            }

            @Override
            public int hashCode() {
                return 1;
            }
        };
        // cycleA needs one cycleB and cycleB needs one cycleA, a loop with no way in. One log
        // gives four planks. The four extra items below each need both cycleA and a log.
        List<CraftingInput> recipes = new ArrayList<>(List.of(new CraftingInput(cycleA, 1, fromB),
                new CraftingInput(cycleB, 1, Map.of(cycleA, 1)), new CraftingInput(plank, 4, Map.of(log, 1))));
        for (int i = 0; i < 4; i++) {
            recipes.add(new CraftingInput(item(), 1, Map.of(cycleA, 1, log, 1)));
        }
        // Only log to plank comes out: the loop items, and everything that needs cycleA, give no
        // woodcutting recipe. walks staying at 1 shows cycleA's ingredient map is read once,
        // although five recipes reach it.
        assertEquals(List.of(new WoodcuttingRecipe(log, plank, 1)), SawmillRecipeGenerator.process(recipes));
        assertEquals(1, walks[0]);

        List<WoodcuttingRecipe> ordered = new ArrayList<>();
        // Outputs are registered in order, so their registry ids ascend with i.
        for (int i = 0; i < 3; i++) {
            Item output = item();
            ForgeRegistries.ITEMS.register(new ResourceLocation("worldgen_test", "sawn_" + i), output);
            ordered.add(new WoodcuttingRecipe(log, output, 1));
        }
        // The recipes are shuffled into the order 2, 0, 1. After accept and sort they must be back
        // in registration order.
        List<WoodcuttingRecipe> shown = new ArrayList<>(List.of(ordered.get(2), ordered.get(0), ordered.get(1)));
        RecipeSorter.accept(shown);
        RecipeSorter.sort(shown, RegistryAccess.EMPTY);
        assertEquals(ordered, shown);
    }

    @Test
    void j48SimplySwordsReadsEachConfigSectionOnce(@TempDir Path game) throws Exception {
        Path previous = FMLPaths.GAMEDIR.get();
        // Config resolves its files under the game directory, so it is pointed at the temp dir
        // here and restored in the finally block.
        FMLPaths.setGameDirectory(game);
        try {
            // Section wg_uniques is read from config/simplyswords_extra/wg_uniques.json.
            Path file = Files.createDirectories(game.resolve("config/simplyswords_extra")).resolve("wg_uniques.json");
            Files.writeString(file, "{\"damage\": 1.5}");
            assertEquals(1.5F, Config.getFloat("damage", "wg_uniques", 0F));
            Files.writeString(file, "{\"damage\": 9}");
            // After the file is rewritten to 9, the value read is still 1.5, so each section is
            // read once and then served from memory.
            assertEquals(1.5F, Config.getFloat("damage", "wg_uniques", 0F));
        } finally {
            FMLPaths.setGameDirectory(previous);
        }
    }

    @Test
    void j49ManaAndArtificeKeepsEveryConcurrentAdjuster() throws Exception {
        ItemStack spell = new ItemStack(item());
        AtomicInteger applied = new AtomicInteger();
        Predicate<ItemStack> isSpell = stack -> stack == spell;
        Consumer<ItemStack> one = stack -> applied.incrementAndGet();
        BiConsumer<ItemStack, LivingEntity> two = (stack, caster) -> applied.incrementAndGet();
        // The barrier releases all four workers together, so their registrations overlap.
        CyclicBarrier start = new CyclicBarrier(4);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Four workers each register 100,000 adjusters of each of the two kinds: 4 × 100,000 × 2 =
        // 800,000. Applying them once gives 800,000 increments only if no registration was lost.
        for (Future<Object> future : pool.invokeAll(Collections.nCopies(4, () -> {
            start.await();
            for (int i = 0; i < 100_000; i++) {
                SpellCaster.registerAdjuster(isSpell, one);
                SpellCaster.registerAdjuster(isSpell, two);
            }
            return null;
        }))) {
            // get rethrows any exception a worker hit, so a failed registration fails the test.
            future.get();
        }
        pool.shutdown();
        SpellCaster.applyAdjusters(spell, null);
        assertEquals(800_000, applied.get());
    }

    @Test
    void j53ToolActionItemsComputedOncePerAction() {
        ToolAction strip = ToolAction.get("worldgen_test_strip");
        int[] asked = {0};
        Item axe = new Item(new Item.Properties()) {
            @Override
            public boolean canPerformAction(ItemStack stack, ToolAction action) {
                // Counts every capability query on this item.
                asked[0]++;
                return action == strip;
            }
        };
        // A fresh registry holding a plain stick and the counting axe.
        ForgeRegistry<Item> registry = new ForgeRegistry<>(new MappedRegistry<>(Registries.f_256913_));
        registry.register(new ResourceLocation("worldgen_test", "stick"), item());
        registry.register(new ResourceLocation("worldgen_test", "axe"), axe);
        // Both calls return only the axe. asked staying at 1 shows the second call reuses the
        // first result.
        assertEquals(List.of(axe), List.copyOf(ToolActionIngredientItemCache.get(registry, strip)));
        assertEquals(List.of(axe), List.copyOf(ToolActionIngredientItemCache.get(registry, strip)));
        assertEquals(1, asked[0]);
    }

    private static Item item() {
        return new Item(new Item.Properties());
    }

    private static Craft craft(String id, Item output, int count, Item input, int inputs) {
        // The fresh int[1] gives each recipe its own read counter.
        return new Craft(new ResourceLocation("worldgen_test", id), new ItemStack(output, count),
                NonNullList.m_122780_(inputs, Ingredient.m_43929_(input)), new int[1]);
    }

    /**
     * Only m_8043_ increments reads; m_5874_ returns the result without counting.
     */
    private record Craft(ResourceLocation m_6423_, ItemStack result, NonNullList<Ingredient> m_7527_, int[] reads)
            implements CraftingRecipe {
        @Override
        public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
            return result;
        }

        @Override
        public ItemStack m_8043_(RegistryAccess registryAccess) {
            reads[0]++;
            return result;
        }
    }
}
