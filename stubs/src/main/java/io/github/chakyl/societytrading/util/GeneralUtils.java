// Stand-in for Society Trading: helpers, among them opening a shop's trading menu for a player.
package io.github.chakyl.societytrading.util;

import io.github.chakyl.societytrading.data.Shop;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

public class GeneralUtils {
    /** The shop menu each player has open, with the trader entity it was opened from. */
    public record OpenShop(Shop shop, UUID traderId, String traderName) {}

    private static final Map<UUID, OpenShop> OPEN_MENUS = new ConcurrentHashMap<>();

    public static void openShopMenu(Shop shop, ServerPlayer player, String shopId, UUID traderId, String traderName) {
        if (!shop.shopID().equals(shopId)) {
            throw new IllegalArgumentException("Shop id " + shopId + " does not name " + shop.shopID());
        }
        OPEN_MENUS.put(player.m_20148_(), new OpenShop(shop, traderId, traderName));
    }

    public static OpenShop getOpenShop(ServerPlayer player) {
        return OPEN_MENUS.get(player.m_20148_());
    }
}
