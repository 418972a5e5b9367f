// Stand-in for Apotheosis: the smithing recipe that sockets a gem (addition) into an item (base).
package dev.shadowsoffire.apotheosis.adventure.socket;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class SocketingRecipe {
    public static final int BASE = 1;
    public static final int ADDITION = 2;

    /** assemble: a copy of the base with the gem recorded in its socket data. */
    public ItemStack m_5874_(Container input, RegistryAccess registryAccess) {
        ItemStack result = input.m_8020_(BASE).m_41777_();
        ItemStack gem = input.m_8020_(ADDITION);
        // On an empty base the copy is the shared empty stack, whose tag this then writes to.
        CompoundTag sockets = result.m_41784_().m_128469_("affix_data");
        sockets.m_128359_("gem", String.valueOf(gem.m_41720_()));
        result.m_41784_().m_128365_("affix_data", sockets);
        return result;
    }
}
