// Stand-in for Minecraft: net.minecraft.world.item.Items, the vanilla item constants (only air here).
package net.minecraft.world.item;

public final class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());

    private Items() {
    }
}
