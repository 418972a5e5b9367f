// Stand-in for Enigmatic Legacy: marks an item that places itself in a creative tab.
package com.aizistral.enigmaticlegacy.api.items;

import net.minecraft.world.item.CreativeModeTab;

public interface ICreativeTabMember {
    CreativeModeTab getCreativeTab();
}
