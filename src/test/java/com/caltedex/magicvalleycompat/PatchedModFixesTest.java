/*
 * Tests fixes made to other mods' behaviour, each run against the host and named by a case id.
 * They cover Patchouli skipping an unparsable book, Apoli's stack capability holder, the
 * Apotheosis socketing preview, Embers repair ingredients, Enigmatic Legacy's load-complete lock,
 * creative-tab filling and client tick, KubeJS bindings of LDLib classes, and the Elokosa leap
 * pose. Shared helpers register items under a chosen namespace, poll a condition with a timeout,
 * and write a mod's book.json into a temporary folder.
 */
package com.caltedex.magicvalleycompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import auviotre.enigmatic.addon.EnigmaticAddons;

import com.aizistral.enigmaticlegacy.EnigmaticLegacy;
import com.aizistral.enigmaticlegacy.api.items.ICreativeTabMember;
import com.aizistral.enigmaticlegacy.handlers.EnigmaticEventHandler;
import com.bobmowzie.mowziesmobs.server.entity.elokosa.EntityElokosa;
import com.lowdragmc.lowdraglib.gui.texture.ResourceTexture;
import com.rekindled.embers.util.Misc;

import dev.latvian.mods.kubejs.script.BindingsEvent;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketingRecipe;

import io.github.apace100.apoli.access.EntityLinkedItemStack;
import io.github.edwinmindcraft.apoli.common.registry.ApoliCapabilities;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;
import vazkii.patchouli.common.book.BookRegistry;
import vazkii.patchouli.xplat.XplatModContainer;

class PatchedModFixesTest {
    /**
     * Returns whatever the registry's register returns for the key namespace:path.
     */
    private static Item item(String namespace, String path, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(namespace, path), item);
    }

    private static Item item(String namespace, String path) {
        return item(namespace, path, new Item(new Item.Properties()));
    }

    /**
     * Polls every 5 ms and fails once 5 seconds have passed; a condition that is already true
     * returns at once without sleeping.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
        }
    }

    /**
     * Writes the file under root/id/data/id/patchouli_books/book. The returned container's root is
     * root/id, so two calls with the same id share one root, and the first container also sees the
     * second call's book.
     */
    private static XplatModContainer mod(Path root, String id, String book, String json) throws Exception {
        Path file = root.resolve(id).resolve("data/" + id + "/patchouli_books/" + book + "/book.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        return new XplatModContainer() {
            public String getId() { return id; }
            public Path getRootPath() { return root.resolve(id); }
        };
    }

    @Test
    void j54PatchouliSkipsArsControleInvalidBookAndLoadsTheOthers(@TempDir Path root) throws Exception {
        // This book.json is cut off after the name key, so it cannot parse. The guide written next
        // lands under the same ars_controle root.
        XplatModContainer ars = mod(root, "ars_controle", "ars_controle", "{ \"name\": ");
        mod(root, "ars_controle", "guide", "{\"name\": \"Guide\"}");
        // Only the broken book may be missing: the same mod's guide and the other mod's manual
        // must both load.
        BookRegistry.INSTANCE.init(List.of(ars, mod(root, "j54_mod", "manual", "{\"name\": \"Manual\"}")));
        Map<ResourceLocation, ?> books = BookRegistry.INSTANCE.books;
        assertFalse(books.containsKey(new ResourceLocation("ars_controle", "ars_controle")));
        assertTrue(books.containsKey(new ResourceLocation("ars_controle", "guide")));
        assertTrue(books.containsKey(new ResourceLocation("j54_mod", "manual")));
    }

    @Test
    void j55ApoliCapabilityOfAStackIsItsOwnLazyHolder() {
        ItemStack stack = new ItemStack(new Item(new Item.Properties()));
        Villager holder = EntityType.f_20492_.m_20615_(null);
        ((EntityLinkedItemStack) (Object) stack).setEntity(holder);
        LazyOptional<EntityLinkedItemStack> link = stack.getCapability(ApoliCapabilities.ENTITY_LINKED_ITEM_STACK, null);
        // Both lookups must return the very same LazyOptional, not just equal ones.
        assertSame(link, stack.getCapability(ApoliCapabilities.ENTITY_LINKED_ITEM_STACK, null));
        assertSame(stack, link.resolve().orElseThrow());
        assertSame(holder, link.resolve().orElseThrow().getEntity());
        // After m_41636_ is called with a second villager, the link obtained earlier must already
        // report that villager.
        Villager frame = EntityType.f_20492_.m_20615_(null);
        stack.m_41636_(frame);
        assertSame(frame, link.resolve().orElseThrow().getEntity());

        // A capability the stack does not provide is absent until a provider that answers for it
        // is attached.
        Capability<String> other = new Capability<>("j55:other");
        assertFalse(stack.getCapability(other, null).isPresent());
        stack.attachCapability(new ICapabilityProvider() {
            public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
                return capability == other ? LazyOptional.of(() -> "attached").cast() : LazyOptional.empty();
            }
        });
        assertEquals("attached", stack.getCapability(other, null).resolve().orElseThrow());
    }

    @Test
    void j56ApotheosisSocketingPreviewWithEmptyBaseIsEmpty() {
        ItemStack gem = new ItemStack(item("j56", "gem"));
        // With the base slot empty and only a gem present, the preview must be empty, and the
        // shared empty stack's m_41783_ must still be null afterwards.
        ItemStack[] slots = {ItemStack.f_41583_, ItemStack.f_41583_, gem};
        ItemStack result = new SocketingRecipe().m_5874_(slot -> slots[slot], null);
        assertTrue(result.m_41619_());
        assertNull(ItemStack.f_41583_.m_41783_());

        // Once slot 1 holds a sword, the result's affix_data gem string must equal the gem item's
        // string form.
        slots[1] = new ItemStack(item("j56", "sword"));
        assertEquals(String.valueOf(gem.m_41720_()),
                new SocketingRecipe().m_5874_(slot -> slots[slot], null).m_41783_().m_128469_("affix_data").m_128461_("gem"));
    }

    @Test
    void j57EmbersRepairIngredientOfUmvuthanaMaskIsEmpty() {
        // The Umvuthana mask's repair ingredient must have zero entries, while the wrought axe's
        // ingredient still accepts the axe itself.
        assertEquals(0, Misc.getRepairIngredient(item("mowziesmobs", "umvuthana_mask_fury")).m_43908_().length);
        Item blade = item("mowziesmobs", "wrought_axe");
        assertTrue(Misc.getRepairIngredient(blade).test(new ItemStack(blade)));
    }

    @Test
    void j58EnigmaticLoadCompleteHandlersNeverRunTogether() throws Exception {
        Item ring = item(EnigmaticLegacy.MODID, "j58_ring");
        Item charm = item(EnigmaticAddons.MODID, "j58_charm");
        Thread legacy = new Thread(new EnigmaticLegacy()::onLoadComplete);
        Thread addons = new Thread(new EnigmaticAddons()::onLoadComplete);
        // Held here as by a running handler: both handlers must wait at their entry until it is released.
        EnigmaticLoadCompleteLock.LOCK.lock();
        try {
            legacy.start();
            addons.start();
            // Waits until both threads are queued on the lock, which shows they block at entry;
            // while it is held, neither item may be in the set yet.
            await(() -> EnigmaticLoadCompleteLock.LOCK.hasQueuedThread(legacy)
                    && EnigmaticLoadCompleteLock.LOCK.hasQueuedThread(addons));
            assertFalse(EnigmaticLegacy.ENIGMATIC_ITEMS.contains(ring) || EnigmaticLegacy.ENIGMATIC_ITEMS.contains(charm));
        } finally {
            // Released in finally, so a failed assertion still lets both threads finish.
            EnigmaticLoadCompleteLock.LOCK.unlock();
        }
        // Each join waits at most 5 seconds; after that the lock must be free and both items
        // added.
        legacy.join(5000);
        addons.join(5000);
        assertFalse(EnigmaticLoadCompleteLock.LOCK.isLocked());
        assertTrue(EnigmaticLegacy.ENIGMATIC_ITEMS.containsAll(List.of(ring, charm)));
    }

    private static final class TabItem extends Item implements ICreativeTabMember {
        private final CreativeModeTab tab;

        TabItem(CreativeModeTab tab) {
            super(new Item.Properties());
            this.tab = tab;
        }

        public CreativeModeTab getCreativeTab() {
            return tab;
        }
    }

    /**
     * Builds the contents event for one tab, runs Enigmatic's handler on it and lists the item of
     * each entry.
     */
    private static List<Item> tabContents(CreativeModeTab tab) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
        new EnigmaticLegacy().onCreativeTabContents(event);
        return event.getEntries().stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    void j59EnigmaticCreativeTabsReuseOneRegistryScan() {
        CreativeModeTab tab = new CreativeModeTab(CreativeModeTab.Type.CATEGORY, List.of());
        CreativeModeTab other = new CreativeModeTab(CreativeModeTab.Type.CATEGORY, List.of());
        Item amulet = item(EnigmaticLegacy.MODID, "j59_amulet", new TabItem(tab));
        Item scroll = item(EnigmaticLegacy.MODID, "j59_scroll", new TabItem(other));
        item(EnigmaticLegacy.MODID, "j59_plain");
        // Each tab gets only the items that report it, and the plain item appears in neither.
        assertEquals(List.of(amulet), tabContents(tab));
        // Registered after the first scan, this item must not show up for the other tab, which
        // shows the earlier scan is reused.
        item(EnigmaticLegacy.MODID, "j59_late", new TabItem(other));
        assertEquals(List.of(scroll), tabContents(other));
    }

    @Test
    @SuppressWarnings("unchecked")
    void j60EnigmaticClientTickSkippedWithoutConnection() throws ReflectiveOperationException {
        EnigmaticEventHandler handler = new EnigmaticEventHandler();
        // The deferred toast map is private and static, so it is reached through reflection.
        Field deferred = EnigmaticEventHandler.class.getDeclaredField("DEFERRED_TOASTS");
        deferred.setAccessible(true);
        Map<String, Integer> toasts = (Map<String, Integer>) deferred.get(null);
        toasts.put("toast", 3);
        Host.startServer(false);
        Host.login("EnigmaticJ60", false);
        // With a logged-in connection, a START tick counts the toast down from 3 to 2.
        handler.onEntityTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertEquals(Map.of("toast", 2), toasts);
        Host.stopServer();
        // With the server stopped, this call has no assertion; the test passes only if it does not
        // throw.
        handler.onEntityTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    private static Map<String, Object> ldlibBindings(Dist dist) {
        // The dist is swapped only for the duration of the event and restored in finally, so later
        // tests see the previous value.
        Dist previous = FMLEnvironment.dist;
        FMLEnvironment.dist = dist;
        try {
            BindingsEvent event = new BindingsEvent();
            event.add("ResourceTexture", ResourceTexture.class);
            event.add("ItemStack", ItemStack.class);
            return event.getBindings();
        } finally {
            FMLEnvironment.dist = previous;
        }
    }

    @Test
    void j61KubeJsBindsLdlibGuiClassesOnlyOnClient() {
        // On a dedicated server the ResourceTexture binding must be dropped, leaving only
        // ItemStack.
        assertEquals(Map.of("ItemStack", ItemStack.class), ldlibBindings(Dist.DEDICATED_SERVER));
        assertEquals(Map.of("ItemStack", ItemStack.class, "ResourceTexture", ResourceTexture.class),
                ldlibBindings(Dist.CLIENT));
    }

    @Test
    void j62ElokosaLeapPoseChangesDoNotShoveHitbox() {
        Level level = Host.startServer(false).m_129783_();
        BlockPos pos = new BlockPos(0, 64, 0);
        // A block is set at 0,64,0, the same cell where the Elokosa is placed at 0.5,64,0.5.
        level.m_6325_(0, 0).m_6978_(pos, new Block(BlockBehaviour.Properties.m_284310_()).m_49966_(), false);
        EntityElokosa elokosa = new EntityElokosa(new EntityType<>("elokosa", EntityElokosa::new), level);
        elokosa.m_6034_(0.5, 64, 0.5);
        EntityElokosa.ElokosaLeapAbility leap = new EntityElokosa.ElokosaLeapAbility(elokosa);
        leap.beginSection(0);
        assertEquals(Pose.LONG_JUMPING, elokosa.m_20089_());
        // Section 0 sets LONG_JUMPING and section 2 returns to STANDING; through both changes, y
        // must stay 64.0 and f_19794_ must stay false.
        leap.beginSection(2);
        assertEquals(Pose.STANDING, elokosa.m_20089_());
        assertEquals(64.0, elokosa.m_20186_());
        assertFalse(elokosa.f_19794_);
        Host.stopServer();
    }
}
