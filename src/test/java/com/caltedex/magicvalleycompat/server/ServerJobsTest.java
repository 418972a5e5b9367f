/*
 * Server-side feature tests: random teleport, the heap-dump command, restriction of destructive
 * items on a dedicated server, stopping a config worker with the server, smelting-recipe warm-up
 * logging, and opening Society Trading shops on entity right-click. Each test starts a server
 * through Host and logs players in. It runs commands or posts events on the server thread, then
 * checks chat and action-bar text, recipe lists, files, chunk tickets or saved data. Helpers log
 * players in, run commands, replace the recipe set and register items.
 */
package com.caltedex.magicvalleycompat.server;

import static com.caltedex.magicvalleycompat.TestLogs.stderr;
import static org.junit.jupiter.api.Assertions.*;

import io.github.chakyl.societytrading.data.Shop;
import io.github.chakyl.societytrading.data.ShopRegistry;
import io.github.chakyl.societytrading.util.GeneralUtils;
import me.fzzyhmstrs.fzzy_config.util.ThreadingUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BlockBehaviour;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class ServerJobsTest {
    /**
     * Minimal recipe with a given id and type whose results are always the empty stack.
     */
    record TestRecipe(ResourceLocation m_6423_, RecipeType<?> m_6671_) implements Recipe<Container> {
        public ItemStack m_5874_(Container container, RegistryAccess access) { return ItemStack.f_41583_; }
        public ItemStack m_8043_(RegistryAccess access) { return ItemStack.f_41583_; }
    }

    private static ServerPlayer join(String name) {
        Host.login(name, false);
        return Host.serverPlayer();
    }

    private static String lastChat(ServerPlayer player) {
        // Reads the newest chat line. This fails with an index error if the player has received no
        // chat yet.
        return player.chatMessages().get(player.chatMessages().size() - 1).getString();
    }

    private static int run(ServerPlayer player, String command) {
        // Runs the command on the server thread and returns its result. In these tests 1 means it
        // acted and 0 means it refused.
        return Host.onServer(() -> player.f_8924_.m_129892_().m_230957_(player.m_20203_(), command));
    }

    private static void recipes(MinecraftServer server, String... ids) {
        // Replaces the server's recipes. Ids containing "smelt" get the first recipe type and
        // every other id gets the second.
        server.m_129894_().m_44024_(Stream.of(ids).<Recipe<?>>map(id -> new TestRecipe(new ResourceLocation(id),
                id.contains("smelt") ? RecipeType.f_44108_ : RecipeType.f_44107_)).toList());
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties()));
    }

    @Test
    void j1RtpLandsOnSafeSpotInLoadedChunkOnly() throws Exception {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = join("Roamer");
        player.m_8999_(server.m_129880_(Level.f_46430_), 0, 64, 0, 0, 0);
        // In the End, /rtp refuses with result 0.
        assertEquals(0, run(player, "/rtp"));
        assertEquals("Random teleport is not available in The End.", lastChat(player));

        ServerLevel overworld = server.m_129783_();
        player.m_8999_(overworld, 0, 64, 0, 0, 0);
        // Both the level's random and a java.util.Random are seeded with 42, so the test can
        // predict the target. The angle falls in [0, 2π) and the radius in [500, 5000).
        overworld.f_46441_.m_188584_(42);
        Random random = new Random(42);
        double angle = random.nextDouble() * Math.PI * 2, radius = 500 + random.nextDouble() * 4500;
        int x = (int) (Math.cos(angle) * radius), z = (int) (Math.sin(angle) * radius);
        Block stone = new Block(BlockBehaviour.Properties.m_284310_());
        // Lays stone at y 70 over the 3×3 chunks around the target. The lowest safe standing
        // height is then 71, which the asserts below expect.
        for (int cx = (x >> 4) - 1; cx <= (x >> 4) + 1; cx++) for (int cz = (z >> 4) - 1; cz <= (z >> 4) + 1; cz++) {
            LevelChunk chunk = (LevelChunk) overworld.m_7726_().m_7587_(cx, cz, ChunkStatus.f_62326_, true);
            // i & 15 and i >> 4 walk the 256 columns of a chunk; for example, i = 17 gives local x
            // 1, z 1.
            for (int i = 0; i < 256; i++) chunk.m_6978_(new BlockPos(cx * 16 + (i & 15), 70, cz * 16 + (i >> 4)), stone.m_49966_(), false);
        }
        assertEquals(1, run(player, "/rtp"));
        assertEquals("Teleported to a safe random location.", lastChat(player));
        BlockPos landed = player.m_20183_();
        assertEquals(71, landed.m_123342_());
        assertTrue(Math.abs(landed.m_123341_() - x) <= 2 && Math.abs(landed.m_123343_() - z) <= 2, landed.toString());
        // A chunk ticket must exist at the player's chunk, with the player's id as its value.
        assertTrue(overworld.m_7726_().tickets().stream().anyMatch(ticket -> ticket.pos().equals(player.m_146902_())
                && ticket.value().equals(player.m_19879_())));
        // The last-success time is saved in the player's persisted data. The second /rtp then hits
        // the cooldown.
        assertTrue(player.getPersistentData().m_128469_("PlayerPersisted").m_128454_("magic_valley_compat:rtp_last_success") > 0);
        assertEquals(0, run(player, "/rtp"));
        assertTrue(lastChat(player).startsWith("Random teleport is on cooldown for "), lastChat(player));

        Host.logout();
        ServerPlayer other = join("Follower");
        // A second player asking straight away is told a destination is still being prepared. The
        // test waits 2.1 s before retrying.
        assertEquals(0, run(other, "/rtp"));
        assertEquals("Another random destination is being prepared. Try again in a moment.", lastChat(other));
        Thread.sleep(2100);
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        other.m_8999_(nether, 0, 64, 0, 0, 0);
        // The nether has no preloaded safe spot. The command still returns 1 with a "not available
        // yet" message, and the loaded-chunk count must not change.
        int loaded = nether.m_7726_().m_8482_();
        assertEquals(1, run(other, "/rtp"));
        assertTrue(lastChat(other).startsWith("No safe preloaded destination is available yet."), lastChat(other));
        assertEquals(loaded, nether.m_7726_().m_8482_());
        Host.stopServer();
    }

    @Test
    void j2DumpHeapNeedsPermissionFourAndWritesHprof(@TempDir Path gameDir) throws Exception {
        Path previous = FMLPaths.GAMEDIR.get();
        FMLPaths.setGameDirectory(gameDir);
        try {
            MinecraftServer server = Host.startServer(false);
            ServerPlayer player = join("Admin");
            // Before the player-list call below, the command returns 0 and creates no heap_dump
            // directory.
            assertEquals(0, run(player, "/mvcompat dump_heap"));
            assertFalse(Files.exists(gameDir.resolve("heap_dump")));
            server.m_6846_().m_5749_(player.m_36316_());
            assertEquals(1, run(player, "/mvcompat dump_heap"));
            // The dump is written on a thread named "CalteDex Heap Dump". The test joins it for up
            // to 60 s before looking for the .hprof file.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("CalteDex Heap Dump")) thread.join(60_000);
            }
            try (Stream<Path> files = Files.list(gameDir.resolve("heap_dump"))) {
                assertTrue(files.anyMatch(file -> file.toString().endsWith(".hprof")));
            }
            Host.stopServer();
        } finally {
            FMLPaths.setGameDirectory(previous);
        }
    }

    @Test
    void j3DestructiveItemsRestrictedOnDedicatedServerOnly() {
        Item nuke = item("create_irradiated:nuke"), pearl = item("gateways:gate_pearl");
        Block nukeBlock = ForgeRegistries.BLOCKS.register(new ResourceLocation("create_irradiated:nuke"),
                new Block(BlockBehaviour.Properties.m_284310_()));
        String[] loaded = {"create_irradiated:nuke_recipe", "industrialforegoing:dissolution_chamber/infinity_nuke",
                "apotheotic_additions:gateways/endless_boss", "minecraft:bread"};
        // This run passes true, and the run below passes false. The test expects restrictions only
        // in this first run.
        MinecraftServer server = Host.startServer(true);
        recipes(server, loaded);
        Host.postOnServer(new ServerStartedEvent(server));
        // After the started event, only bread is left; the three destructive recipe ids are gone.
        assertEquals(List.of(new ResourceLocation("bread")), server.m_129894_().m_44051_().stream().map(Recipe::m_6423_).toList());
        // Recipes are loaded again, and a datapack sync removes the destructive ones a second
        // time.
        recipes(server, loaded);
        Host.postOnServer(new OnDatapackSyncEvent(server.m_6846_(), null));
        assertEquals(1, server.m_129894_().m_44051_().size());

        ServerLevel level = server.m_129783_();
        BlockSource dispenser = new BlockSource() {
            public BlockPos m_7961_() { return BlockPos.f_121853_; }
            public ServerLevel m_7727_() { return level; }
        };
        ItemStack endless = new ItemStack(pearl, 4), plain = new ItemStack(pearl, 4);
        endless.m_41784_().m_128359_("gateway", "apotheotic_additions:endless_boss");
        plain.m_41784_().m_128359_("gateway", "gateways:basic/blaze");
        // Dispensing the endless-boss pearl and the nuke leaves both stacks at 4. The plain pearl
        // goes from 4 to 3, and exactly one item is dropped.
        assertEquals(4, DispenserBlock.f_52661_.get(pearl).m_6115_(dispenser, endless).m_41613_());
        assertEquals(4, DispenserBlock.f_52661_.get(nuke).m_6115_(dispenser, new ItemStack(nuke, 4)).m_41613_());
        assertEquals(3, DispenserBlock.f_52661_.get(pearl).m_6115_(dispenser, plain).m_41613_());
        assertEquals(1, level.droppedItems().size());

        ServerPlayer player = join("Griefer");
        // Right-clicking the endless pearl is cancelled with FAIL, and placing the nuke block is
        // cancelled too. Each denial sends the same action-bar line.
        PlayerInteractEvent.RightClickItem click = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, endless);
        assertTrue(Host.postOnServer(click));
        assertEquals("FAIL", click.getCancellationResult().name());
        assertTrue(Host.postOnServer(new BlockEvent.EntityPlaceEvent(level, BlockPos.f_121853_, nukeBlock.m_49966_(), player)));
        String denied = "That destructive item is disabled on the Ashgrove server.";
        assertEquals(List.of(denied, denied), player.actionBarMessages().stream().map(Component::getString).toList());
        // A pearl whose gateway is not endless is not cancelled.
        assertFalse(Host.postOnServer(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, plain)));
        Host.stopServer();

        Host.startServer(false);
        ServerPlayer local = join("Singleplayer");
        // With the second server start, even the nuke right-click is not cancelled.
        assertFalse(Host.postOnServer(new PlayerInteractEvent.RightClickItem(local, InteractionHand.MAIN_HAND, new ItemStack(nuke))));
        Host.stopServer();
    }

    @Test
    void j4FzzyConfigWorkerStoppedOnServerStop() throws Exception {
        ModList.get().add("fzzy_config", "1");
        CountDownLatch started = new CountDownLatch(1), interrupted = new CountDownLatch(1);
        Host.startServer(false);
        // The task sleeps 60 s. Stopping the server must interrupt it within 5 s, and later tasks
        // must be rejected.
        ThreadingUtils.run(() -> {
            started.countDown();
            try {
                Thread.sleep(60_000);
            } catch (InterruptedException exception) {
                interrupted.countDown();
            }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        Host.stopServer();
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        assertThrows(RejectedExecutionException.class, () -> ThreadingUtils.run(() -> {}));
    }

    @Test
    void j5SmeltingRecipesWarmedAndCountedAtStart() {
        MinecraftServer server = Host.startServer(false);
        // Two ids contain "smelt", which gives the expected "(2 smelting recipes)" in the log.
        recipes(server, "minecraft:iron_smelting", "minecraft:gold_smelting", "minecraft:bread");
        // stderr captures what is printed while the started event runs.
        String log = stderr(() -> Host.postOnServer(new ServerStartedEvent(server)));
        Host.stopServer();
        assertTrue(log.contains("Warmed first-join recipe data in "), log);
        assertTrue(log.contains("(2 smelting recipes)"), log);
    }

    @Test
    void j6SocietyTradingShopOpensOnEntityRightClick() {
        ModList.get().add("society_trading", "1");
        // The smithy shop is matched by the villager profession weaponsmith, with no entity type.
        Shop smithy = new Shop("smithy", "weaponsmith", null);
        ShopRegistry.INSTANCE.register(smithy);
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = join("Customer");
        Villager smith = villager(server, "weaponsmith"), farmer = villager(server, "farmer");
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, smith, ItemStack.f_41583_);
        assertTrue(Host.postOnServer(event));
        assertEquals("SUCCESS", event.getCancellationResult().name());
        // The open shop records the shop, the villager's UUID and an empty string.
        assertEquals(new GeneralUtils.OpenShop(smithy, smith.m_20148_(), ""), GeneralUtils.getOpenShop(player));
        // The farmer matches no shop yet, so the event is not cancelled.
        assertFalse(Host.postOnServer(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, farmer, ItemStack.f_41583_)));
        // caravan is matched by the entity type that villager() spawns with, so the farmer now
        // opens it.
        ShopRegistry.INSTANCE.register(new Shop("caravan", null, EntityType.f_20492_));
        assertTrue(Host.postOnServer(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, farmer, ItemStack.f_41583_)));
        assertEquals("caravan", GeneralUtils.getOpenShop(player).shop().shopID());
        Host.stopServer();
    }

    private static Villager villager(MinecraftServer server, String profession) {
        // Creates a villager with the given profession at level 1 and adds it to the overworld.
        Villager villager = EntityType.f_20492_.m_20615_(server.m_129783_());
        villager.m_34375_(new VillagerData(new VillagerProfession(profession), 1));
        server.m_129783_().m_7967_(villager);
        return villager;
    }
}
