// Stand-in for Society Trading: the data-driven registry of shops.
package io.github.chakyl.societytrading.data;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopRegistry {
    public static final ShopRegistry INSTANCE = new ShopRegistry();
    private final Map<String, Shop> shops = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Called for each shop file a datapack reload reads. */
    public void register(Shop shop) {
        shops.put(shop.shopID(), shop);
    }

    public Collection<Shop> getValues() {
        synchronized (shops) {
            return List.copyOf(shops.values());
        }
    }
}
