// Stand-in for Minecraft: net.minecraft.world.item.RecordItem, a music disc (added by helper "mods" for Amendments).
package net.minecraft.world.item;

public class RecordItem extends Item {
    public RecordItem(Item.Properties properties) {
        super(properties);
    }
}
