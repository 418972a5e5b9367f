// Stand-in for Society Trading: finds the shop that belongs to an entity.
package io.github.chakyl.societytrading.util;

import io.github.chakyl.societytrading.data.Shop;

import java.util.Collection;

import net.minecraft.world.entity.LivingEntity;

public class ShopData {
    public static Shop getShopFromEntity(Collection<Shop> shops, LivingEntity entity) {
        for (Shop shop : shops) {
            if (shop.entity() != null && shop.entity() == entity.m_6095_()) {
                return shop;
            }
        }
        return null;
    }

    public static Shop getShopFromVillagerProfession(Collection<Shop> shops, String profession) {
        for (Shop shop : shops) {
            if (profession.equals(shop.villagerProfession())) {
                return shop;
            }
        }
        return null;
    }
}
