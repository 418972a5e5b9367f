// Stand-in for Curios: API entry point giving an entity's curio inventory.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    // The real inventory is a capability attached to each living entity.
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity == null) {
            return LazyOptional.empty();
        }
        synchronized (INVENTORIES) {
            ICuriosItemHandler inventory = INVENTORIES.computeIfAbsent(entity, Inventory::new);
            return LazyOptional.of(() -> inventory);
        }
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final LivingEntity wearer;
        private final Map<String, Map<Integer, ItemStack>> slots = new TreeMap<>();

        Inventory(LivingEntity wearer) {
            this.wearer = wearer;
        }

        @Override
        public synchronized List<SlotResult> findCurios(String... identifiers) {
            List<SlotResult> found = new ArrayList<>();
            for (String identifier : Arrays.asList(identifiers)) {
                slots.getOrDefault(identifier, Map.of()).forEach((index, stack) -> {
                    if (!stack.m_41619_()) {
                        found.add(new SlotResult(new SlotContext(identifier, wearer, index, false, true), stack));
                    }
                });
            }
            return found;
        }

        @Override
        public synchronized void setEquippedCurio(String identifier, int index, ItemStack stack) {
            // Any identifier and index are accepted here, and the slot is created on first use.
            // Curios itself only fills slots of types the entity already has.
            slots.computeIfAbsent(identifier, id -> new TreeMap<>()).put(index, stack);
        }
    }
}
