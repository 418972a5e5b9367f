// Stand-in for Mekanism: the mod class with its shared player state.
package mekanism.common;

import mekanism.common.base.PlayerState;

public class Mekanism {
    public static final String MODID = "mekanism";
    public static final PlayerState playerState = new PlayerState();
}
