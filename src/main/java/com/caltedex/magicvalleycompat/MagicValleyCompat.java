/*
 * Forge mod entry point whose constructor registers the EconomyBalanceSync and OriginSelectionSync
 * network handlers when the mod is constructed.
 */
package com.caltedex.magicvalleycompat;

import com.caltedex.magicvalleycompat.network.EconomyBalanceSync;
import com.caltedex.magicvalleycompat.network.OriginSelectionSync;

import net.minecraftforge.fml.common.Mod;

@Mod(MagicValleyCompat.MOD_ID)
public final class MagicValleyCompat {
    public static final String MOD_ID = "magic_valley_compat";

    public MagicValleyCompat() {
        EconomyBalanceSync.register();
        OriginSelectionSync.register();
    }
}
