/*
 * On each client player clone event it resolves the static field by reflection the first time and
 * caches it, then sets the field to null. Any failure marks the cleanup unavailable and stops
 * further attempts for the rest of the session.
 */
package com.caltedex.magicvalleycompat.client;

import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.MagicValleyCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Drops Iron's Spellbooks' client selection cache when a player entity instance is replaced. */
@Mod.EventBusSubscriber(modid = MagicValleyCompat.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IronsSpellSelectionCleanup {
    private static Field selectionManagerField;
    private static boolean unavailable;

    private IronsSpellSelectionCleanup() {
    }

    @SubscribeEvent
    public static void onClone(ClientPlayerNetworkEvent.Clone event) {
        if (unavailable) {
            return;
        }
        try {
            if (selectionManagerField == null) {
                Class<?> type = Class.forName("io.redspace.ironsspellbooks.player.ClientMagicData");
                selectionManagerField = type.getDeclaredField("spellSelectionManager");
                // The field must be static so that set can take a null receiver. It must also be a
                // reference type, because a primitive field cannot hold null.
                if (!Modifier.isStatic(selectionManagerField.getModifiers()) || selectionManagerField.getType().isPrimitive()) {
                    throw new IllegalStateException("Unexpected spell selection cache type");
                }
                selectionManagerField.setAccessible(true);
            }
            selectionManagerField.set(null, null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Only one warning is logged, since later events return early.
            unavailable = true;
            LogUtils.getLogger().warn("Unable to clear Iron's Spellbooks client selection cache", e);
        }
    }
}
