/*
 * Checks the client behaviour of several mods: loot sampling for brush recipes, the record list,
 * resource listing across child packs, archive roots, the model drawn for a tagged item, the
 * quests client tick, tab buttons per screen, two expression ids, and recipe lookup without a
 * level. Tests that change the shared client screen or loot map restore them in finally blocks.
 * The item helpers register an id only while it is still free, so repeated runs reuse earlier
 * items. Pack children and recipes are JDK dynamic proxies that answer only the methods they name
 * and return null for the rest.
 */
package com.caltedex.magicvalleycompat.client;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import cy.jdkdigital.jearchaeology.jei.BrushRecipeCategory;
import de.keksuccino.fancymenu.util.resource.PackResourcesRootEnumeration;
import dev.ftb.mods.ftbquests.client.FTBQuestsClientEventHandler;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import kroppeb.stareval.element.token.IdToken;
import kroppeb.stareval.function.FunctionReturn;
import kroppeb.stareval.function.Type;
import kroppeb.stareval.resolver.ExpressionResolver;
import me.desht.pneumaticcraft.common.recipes.PneumaticCraftRecipeType;
import net.mehvahdjukaar.amendments.AmendmentsClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.zepalesque.redux.client.resource.ReduxOverridesPackResources;
import org.junit.jupiter.api.Test;
import sfiomn.legendarytabs.api.tabs_menu.TabsMenu;
import sfiomn.legendarytabs.client.events.ClientForgeEvents;
import standin.host.Host;

class OtherModClientFixesTest {
    /**
     * A table entry yielding one stack of 100 must come back from getAllRecipes still counted at
     * 100. The entry is removed in finally, so the shared BRUSHABLE_LOOT map is left without it
     * whether the test passes or fails.
     */
    @Test
    void j63BrushSamplingKeepsStacksAsGenerated() {
        ResourceLocation id = new ResourceLocation("jearchaeology", "test_sand");
        LootTable table = new LootTable(List.of(new ItemStack(new Item(new Item.Properties()), 100)));
        BrushRecipeCategory.BRUSHABLE_LOOT.put(id, Pair.of(ItemStack.f_41583_, table));
        try {
            BrushRecipeCategory.BrushRecipe recipe = BrushRecipeCategory.getAllRecipes(null, new LootParams(null)).stream()
                    .filter(r -> r.lootTable().equals(id)).findFirst().orElseThrow();
            assertEquals(List.of(100), recipe.drops().stream().map(ItemStack::m_41613_).toList());
        } finally {
            BrushRecipeCategory.BRUSHABLE_LOOT.remove(id);
        }
    }

    /**
     * The three named discs must be absent from getAllRecords, while another disc from the same
     * namespace as the first stays listed.
     */
    @Test
    void j64AmendmentsLeavesTheThreeRecordsToTheGenericDisc() {
        List<Item> listed = List.of(record("cataclysm:music_disc_maledictus"), record("blue_skies:defying_starlight"),
                record("sons_of_sins:sins_music_disc"));
        Item other = record("cataclysm:music_disc_ignis");
        Map<Item, ?> records = AmendmentsClient.getAllRecords();
        assertTrue(records.containsKey(other));
        listed.forEach(item -> assertFalse(records.containsKey(item), item::toString));
    }

    /**
     * The middle child throws from m_8031_, yet both the child before it and the child after it
     * still report, in order: a then b.
     */
    @Test
    void j65ReduxListsTheGoodChildrenWhenOneThrows() {
        List<String> listed = new ArrayList<>();
        new ReduxOverridesPackResources("redux_overrides", List.of(child("a"), child(null), child("b")))
                .m_8031_(PackType.CLIENT_RESOURCES, "aether", "models", (id, resource) -> listed.add(id.toString()));
        assertEquals(List.of("aether:models/a", "aether:models/b"), listed);
    }

    /**
     * A null path, an empty path and a blank path must each return without throwing.
     */
    @Test
    void j66FancyMenuSkipsNullOrBlankArchivePath() {
        for (Path archive : new Path[] {null, Path.of(""), Path.of(" ")}) {
            assertDoesNotThrow(() -> PackResourcesRootEnumeration.listArchiveNamespaceRoot(archive, null,
                    PackType.CLIENT_RESOURCES, "fancymenu", (id, resource) -> { }));
        }
    }

    /**
     * The magnetized model keeps a null layer1 texture, which is why a HashMap is used: Map.of
     * rejects null values. The bakery must still produce that model, and the tagged stack must
     * then draw with exactly the baked model of the item's own inventory location.
     */
    @Test
    void j67MagnetizedModelBakesAndItemDrawsWithItsOwnModel() {
        ResourceLocation itemId = new ResourceLocation("forbidden_arcanus", "test_boots");
        Item boots = ForgeRegistries.ITEMS.containsKey(itemId) ? ForgeRegistries.ITEMS.getValue(itemId)
                : ForgeRegistries.ITEMS.register(itemId, new Item(new Item.Properties()));
        ModelResourceLocation own = new ModelResourceLocation(itemId, "inventory");
        ModelResourceLocation magnetized = new ModelResourceLocation(
                new ResourceLocation("forbidden_arcanus", "magnetized_test_boots"), "inventory");
        Map<String, Material> textures = new HashMap<>();
        textures.put("layer0", new Material(new ResourceLocation("textures/atlas/blocks.png"), itemId));
        textures.put("layer1", null);
        ModelBakery bakery = new ModelBakery(Map.of(own, new BlockModel(Map.of("layer0", textures.get("layer0"))),
                magnetized, new BlockModel(textures)));
        bakery.m_245909_();
        assertTrue(bakery.m_119251_().containsKey(magnetized));

        ModelManager models = new ModelManager(() -> null);
        models.apply(bakery);
        ItemRenderer renderer = new ItemRenderer(models);
        renderer.m_115103_().m_109396_(boots, own);
        ItemStack stack = new ItemStack(boots);
        stack.m_41784_().m_128359_("Modifier", "forbidden_arcanus:magnetized");
        assertSame(models.m_119422_(own), renderer.m_174264_(stack, null, null, 0));
    }

    /**
     * Right after login, the teams client manager is not loaded, and the quests client tick must
     * return without throwing.
     */
    @Test
    void j68FtbQuestsTickWaitsForTheTeamsManager() {
        login();
        assertFalse(FTBTeamsAPI.api().isClientManagerLoaded());
        assertDoesNotThrow(() -> new FTBQuestsClientEventHandler().onClientTick(Minecraft.m_91087_()));
    }

    /**
     * The current screen is swapped for shown and restored in finally. Neither the init nor the
     * pre-render for hidden may add a BUTTONS entry, while two inits for shown leave 2 as its
     * first stored int. BUTTONS is private, so it is read by reflection.
     */
    @Test
    @SuppressWarnings("unchecked")
    void j69LegendaryTabsOnlyOnTheShownScreen() throws Exception {
        Minecraft minecraft = Minecraft.m_91087_();
        Screen previous = minecraft.f_91080_;
        Screen shown = new Screen(Component.m_237113_("shown")) { };
        Screen hidden = new Screen(Component.m_237113_("hidden")) { };
        minecraft.f_91080_ = shown;
        try {
            ClientForgeEvents.screenInitPost(new ScreenEvent.Init.Post(hidden));
            ClientForgeEvents.screenInitPost(new ScreenEvent.Init.Post(shown));
            ClientForgeEvents.screenInitPost(new ScreenEvent.Init.Post(shown));
            ClientForgeEvents.preRenderScreen(new ScreenEvent.Render.Pre(hidden, 3, 4));
            Field field = TabsMenu.class.getDeclaredField("BUTTONS");
            field.setAccessible(true);
            Map<Screen, int[]> buttons = (Map<Screen, int[]>) field.get(null);
            assertFalse(buttons.containsKey(hidden));
            assertEquals(2, buttons.get(shown)[0]);
        } finally {
            minecraft.f_91080_ = previous;
        }
    }

    /**
     * Both ids write into one FunctionReturn. floatReturn starts at 1.0, so the final 0.0 proves
     * that endFlashIntensity wrote it. BIOME_PALE_GARDEN resolves to Integer.MIN_VALUE as an int,
     * and neither id makes resolution throw.
     */
    @Test
    void j70OculusResolvesPaleGardenAndEndFlashInsteadOfFailing() {
        ExpressionResolver resolver = new ExpressionResolver(Map.of());
        FunctionReturn value = new FunctionReturn();
        value.floatReturn = 1.0F;
        resolver.resolveExpression(Type.Int, new IdToken("BIOME_PALE_GARDEN")).evaluateTo(value);
        resolver.resolveExpression(Type.Float, new IdToken("endFlashIntensity")).evaluateTo(value);
        assertEquals(Integer.MIN_VALUE, value.intReturn);
        assertEquals(0.0F, value.floatReturn);
    }

    /**
     * A recipe that answers only its id and type is loaded into the client level's recipe manager.
     * getRecipes(null) must return exactly that one recipe, under its id.
     */
    @Test
    void j71PneumaticCraftRecipesWithoutLevelComeFromTheClientLevel() {
        login();
        PneumaticCraftRecipeType<Recipe<?>> type = new PneumaticCraftRecipeType<>("pressure_chamber");
        ResourceLocation id = new ResourceLocation("pneumaticcraft", "pressure_chamber/test");
        Recipe<?> recipe = proxy(Recipe.class, (self, method, args) -> switch (method.getName()) {
            case "m_6423_" -> id;
            case "m_6671_" -> type;
            default -> null;
        });
        Minecraft.m_91087_().f_91073_.m_7465_().m_44024_(List.of(recipe));
        Map<ResourceLocation, Recipe<?>> recipes = type.getRecipes(null);
        assertEquals(1, recipes.size());
        assertSame(recipe, recipes.get(id));
    }

    /**
     * Looks the key up first, so repeated runs reuse the disc instead of registering the same id
     * twice.
     */
    private static Item record(String id) {
        ResourceLocation key = new ResourceLocation(id);
        return ForgeRegistries.ITEMS.containsKey(key) ? ForgeRegistries.ITEMS.getValue(key)
                : ForgeRegistries.ITEMS.register(key, new RecordItem(new Item.Properties()));
    }

    /**
     * When file is given, m_8031_ passes namespace:path/file to the output in args[3]; for example
     * "aether", "models" and "a" give aether:models/a. A null file throws the out-of-bounds
     * exception that the listing must survive.
     */
    private static PackResources child(String file) {
        return proxy(PackResources.class, (self, method, args) -> {
            if (method.getName().equals("m_8031_")) {
                if (file == null) {
                    throw new ArrayIndexOutOfBoundsException("Index 1 out of bounds for length 1");
                }
                ((PackResources.ResourceOutput) args[3]).accept(new ResourceLocation((String) args[1], args[2] + "/" + file), null);
            }
            return null;
        });
    }

    /**
     * Creates a proxy for the single interface type through its own class loader, and routes every
     * call through handler.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /**
     * Starts the server on first use; otherwise it first logs out any server player that is still
     * present, so each test gets a new login.
     */
    private static void login() {
        if (Host.server() == null) {
            Host.startServer(false);
        } else if (Host.serverPlayer() != null) {
            Host.logout();
        }
        Host.login("ModFixes", false);
    }
}
