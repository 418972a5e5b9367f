/*
 * Opens the society_trading shop menu directly when a player interacts with a living entity that
 * the mod's lookups map to a shop, then cancels the interaction. The mod's classes are reached
 * only through reflection: ensureReflection resolves the registry instance and the needed methods
 * into static fields, and onEntityInteract uses them to find a shop and open its menu. Any
 * reflective or runtime failure is caught, and only the first is logged.
 */
package com.caltedex.magicvalleycompat.server;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "magic_valley_compat", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SocietyTradingInteractionFix {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static Object shopRegistry;
    private static Method getValues;
    private static Method shopFromEntity;
    private static Method shopFromProfession;
    private static Method shopId;
    private static Method openShopMenu;
    /**
     * Set on the first failure so later failures are swallowed silently; the lookup is still
     * attempted on every interaction.
     */
    private static boolean lookupFailed;

    private SocietyTradingInteractionFix() {
    }

    /**
     * HIGHEST priority makes the cancellation happen before lower-priority listeners run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()
            || !(event.getEntity() instanceof ServerPlayer player)
            || !(event.getTarget() instanceof LivingEntity target)
            || !ModList.get().isLoaded("society_trading")) {
            return;
        }

        try {
            ensureReflection();
            Collection<?> shops = (Collection<?>) getValues.invoke(shopRegistry);
            Object shop = null;
            // Villagers are matched by profession string first; the entity lookup is used when
            // that returns null or the target is not a villager.
            if (target instanceof Villager villager) {
                String profession = villager.m_7141_().m_35571_().f_35600_();
                shop = shopFromProfession.invoke(null, shops, profession);
            }
            shop = shop != null ? shop : shopFromEntity.invoke(null, shops, target);
            if (shop == null) {
                return;
            }

            String id = (String) shopId.invoke(shop);
            // Arguments follow the chosen five-parameter overload: shop, player, shop id, the
            // target's m_20148_() in the UUID slot, and an empty string.
            openShopMenu.invoke(null, shop, player, id, target.m_20148_(), "");
            event.setCancellationResult(InteractionResult.SUCCESS);
            // Cancelling with SUCCESS marks the interaction as handled, so the default entity
            // interaction does not also run.
            event.setCanceled(true);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            if (!lookupFailed) {
                lookupFailed = true;
                LOGGER.error("Unable to bridge Society Trading merchant interaction", exception);
            }
        }
    }

    private static void ensureReflection() throws ReflectiveOperationException {
        // A non-null shopRegistry skips the whole lookup.
        if (shopRegistry != null) {
            return;
        }

        Class<?> registry = Class.forName("io.github.chakyl.societytrading.data.ShopRegistry");
        Field instance = registry.getDeclaredField("INSTANCE");
        // setAccessible lets the static INSTANCE field be read even if it is not public.
        instance.setAccessible(true);
        shopRegistry = instance.get(null);
        getValues = registry.getMethod("getValues");

        Class<?> shop = Class.forName("io.github.chakyl.societytrading.data.Shop");
        shopId = shop.getMethod("shopID");

        Class<?> data = Class.forName("io.github.chakyl.societytrading.util.ShopData");
        shopFromEntity = data.getMethod("getShopFromEntity", Collection.class, LivingEntity.class);
        shopFromProfession = data.getMethod("getShopFromVillagerProfession", Collection.class, String.class);

        Class<?> utilities = Class.forName("io.github.chakyl.societytrading.util.GeneralUtils");
        // getMethods lists public methods only; the first openShopMenu with five parameters and a
        // UUID fourth parameter is chosen from among overloads of that name.
        for (Method method : utilities.getMethods()) {
            if (method.getName().equals("openShopMenu")
                && method.getParameterCount() == 5
                && method.getParameterTypes()[3] == UUID.class) {
                openShopMenu = method;
                break;
            }
        }
        if (openShopMenu == null) {
            // The caller catches this as a ReflectiveOperationException and logs it once.
            throw new NoSuchMethodException("GeneralUtils.openShopMenu(entity)");
        }
    }
}
