// Stand-in for Curios: an entity's curio inventory.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    /** Every non-empty curio in slots of the given types. */
    List<SlotResult> findCurios(String... identifiers);

    void setEquippedCurio(String identifier, int index, ItemStack stack);
}
