/*
 * Removes every resource whose id namespace is goblintraders from the map passed to the shipping
 * bin trade manager's reload method, before that method reads it.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "tfar.shippingbin.trades.TradeManager", remap = false)
public abstract class ShippingBinTradeManagerMixin {
    /**
     * Both method names are listed so either one matches; with require = 0, loading continues if
     * neither does, and all entries stay in place.
     */
    @ModifyVariable(
        method = {"apply", "m_5787_"},
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0,
        require = 0
    )
    private Map<ResourceLocation, JsonElement> magicValley$filterForeignTradeSchemas(
        Map<ResourceLocation, JsonElement> resources
    ) {
        // The copy keeps insertion order and leaves the caller's map untouched.
        Map<ResourceLocation, JsonElement> filtered = new LinkedHashMap<>(resources);
        // For example, goblintraders:foo is removed, while an id with the same path in another
        // namespace is kept.
        filtered.keySet().removeIf(id -> "goblintraders".equals(id.m_135827_()));
        return filtered;
    }
}
