// Stand-in for Blue Skies: common event hooks; level load caches the summon damage type.
package com.legacy.blue_skies.events;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;

public class SkiesEvents {
    public static final ResourceLocation SUMMON = new ResourceLocation("blue_skies", "summon");
    private static Registry<DamageType> damageTypes;

    public static void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof Level level)) {
            return;
        }
        Registry<DamageType> registry = level.m_9598_().m_175515_(Registries.f_268580_);
        // The real cache assumes the entry exists, as it does on a server with Blue Skies.
        if (!registry.m_7804_(SUMMON)) {
            throw new IllegalStateException("Missing damage type " + SUMMON);
        }
        damageTypes = registry;
    }
}
