/*
 * Blocks two items and one block by registry id, plus gate pearls whose NBT names the endless boss
 * gateway, and removes three recipes. On server start and on datapack sync it strips those
 * recipes, and at start it also sets dispenser behaviour for the blocked items. Use and placement
 * events are cancelled with a red message to the player. Every path is gated on the server's
 * m_6982_ check; when that check fails, nothing is changed.
 */
package com.caltedex.magicvalleycompat.server;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
        modid = "magic_valley_compat",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DestructiveItemRestrictions {

    /**
     * These items are refused on use and given a dispenser behaviour at start. Gate pearls are
     * handled separately through their NBT.
     */
    private static final Set<ResourceLocation> DISABLED_DIRECT_ITEMS = Set.of(
            new ResourceLocation("create_irradiated", "nuke"),
            new ResourceLocation("industrialforegoing", "infinity_nuke"));
    private static final Set<ResourceLocation> DISABLED_BLOCKS = Set.of(
            new ResourceLocation("create_irradiated", "nuke"));
    /**
     * These are recipe ids, not item ids. The endless boss entry is the gateway recipe, which
     * matches the gate pearl check.
     */
    private static final Set<ResourceLocation> DISABLED_RECIPE_IDS = Set.of(
            new ResourceLocation("create_irradiated", "nuke_recipe"),
            new ResourceLocation("industrialforegoing",
                    "dissolution_chamber/infinity_nuke"),
            new ResourceLocation("apotheotic_additions",
                    "gateways/endless_boss"));

    private static final ResourceLocation GATE_PEARL =
            new ResourceLocation("gateways", "gate_pearl");
    /**
     * Compared with the pearl's "gateway" NBT string as one whole id.
     */
    private static final String ENDLESS_GATEWAY = "apotheotic_additions:endless_boss";
    /** Fallback that dispenses permitted gate pearls the vanilla way. */
    private static final DefaultDispenseItemBehavior DEFAULT_DISPENSE =
            new DefaultDispenseItemBehavior();

    private DestructiveItemRestrictions() {}

    /**
     * HIGHEST priority, so recipe removal runs before lower-priority handlers of
     * ServerStartedEvent.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onServerStarted(ServerStartedEvent event) {
        if (!event.getServer().m_6982_()) return;
        removeDisabledRecipes(event.getServer());
        installDispenserRestrictions();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A non-null player marks a sync to a single player. Only the player-less event reruns
        // removal, so it happens once per sync rather than once per player.
        if (event.getPlayer() != null
                || !event.getPlayerList().m_7873_().m_6982_()) {
            return;
        }
        removeDisabledRecipes(event.getPlayerList().m_7873_());
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Returns early when the level's f_46443_ flag is set, when the server check fails, or
        // when the held stack is allowed. Otherwise the use is cancelled with FAIL.
        if (event.getLevel().f_46443_
                || !isDedicated(event.getEntity())
                || !isDisabled(event.getItemStack())) return;

        deny(event.getEntity());
        event.setCancellationResult(InteractionResult.FAIL);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Cancels when either the held stack is disabled or the clicked block is a disabled block,
        // for example right-clicking a placed create_irradiated:nuke with an empty hand.
        if (event.getLevel().f_46443_
                || !isDedicated(event.getEntity())
                || (!isDisabled(event.getItemStack())
                && !isDisabledBlock(event.getLevel().m_8055_(
                event.getPos()).m_60734_()))) return;

        deny(event.getEntity());
        event.setCancellationResult(InteractionResult.FAIL);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Covers any placing entity, not only players. A placement by a non-player is cancelled
        // without a message.
        if (!(event.getLevel() instanceof ServerLevel level)
                || !level.m_7654_().m_6982_()
                || !isDisabledBlock(event.getPlacedBlock().m_60734_())) return;

        if (event.getEntity() instanceof ServerPlayer player) deny(player);
        event.setCanceled(true);
    }

    private static boolean isDisabled(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return false;
        if (DISABLED_DIRECT_ITEMS.contains(id)) return true;
        // The tag-presence check comes first, so m_41783_ is read only when a tag exists. Example:
        // a gate pearl whose gateway is "apotheotic_additions:endless_boss" is disabled, while one
        // naming any other gateway, or one with no tag, is allowed.
        return GATE_PEARL.equals(id)
                && stack.m_41782_()
                && ENDLESS_GATEWAY.equals(
                stack.m_41783_().m_128461_("gateway"));
    }

    private static boolean isDisabledBlock(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return id != null && DISABLED_BLOCKS.contains(id);
    }

    private static void removeDisabledRecipes(MinecraftServer server) {
        RecipeManager recipes = server.m_129894_();
        // Rebuilds the recipe list only if at least one disabled id is still present, so later
        // syncs after a removal leave the manager untouched.
        boolean containsDisabled = DISABLED_RECIPE_IDS.stream()
                .anyMatch(id -> recipes.m_44043_(id).isPresent());
        if (!containsDisabled) return;

        // Keeps every recipe whose id is not listed and hands that list back to the manager
        // through m_44024_.
        List<Recipe<?>> allowed = recipes.m_44051_().stream()
                .filter(recipe -> !DISABLED_RECIPE_IDS.contains(
                        recipe.m_6423_()))
                .toList();
        recipes.m_44024_(allowed);
    }

    private static void installDispenserRestrictions() {
        // Items missing from the registry are skipped, so an absent mod causes no error.
        for (ResourceLocation id : DISABLED_DIRECT_ITEMS) {
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null) {
                DispenserBlock.m_52672_(item,
                        DispenseItemBehavior.f_123393_);
            }
        }

        Item gatePearl = ForgeRegistries.ITEMS.getValue(GATE_PEARL);
        if (gatePearl != null) {
            // Set for every gate pearl: disabled ones are returned unchanged instead of being
            // dispensed, and permitted ones go through DEFAULT_DISPENSE.
            DispenserBlock.m_52672_(gatePearl, (source, stack) ->
                    isDisabled(stack)
                            ? stack
                            : DEFAULT_DISPENSE.m_6115_(source, stack));
        }
    }

    /**
     * False when the player has no server, so such players are never restricted.
     */
    private static boolean isDedicated(Player player) {
        return player.m_20194_() != null
                && player.m_20194_().m_6982_();
    }

    private static void deny(Player player) {
        player.m_5661_(Component.m_237113_(
                        "That destructive item is disabled on the Ashgrove server.")
                .m_130940_(ChatFormatting.RED), true);
    }
}
