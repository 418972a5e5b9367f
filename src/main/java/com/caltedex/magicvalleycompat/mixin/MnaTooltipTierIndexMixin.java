/*
 * Routes the tier lookup inside the mod's tooltip handler through MnaTierRecipeIndex instead of
 * asking the item directly. The redirect receives the same item, level and stack that the getTier
 * call would have used, and require = 1 makes mixin application fail if onTooltipRender no longer
 * contains that call.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mna.api.items.ITieredItem;
import com.caltedex.magicvalleycompat.client.MnaTierRecipeIndex;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.mna.events.ClientEventHandler", remap = false)
public abstract class MnaTooltipTierIndexMixin {
    @Redirect(method = "onTooltipRender", at = @At(value = "INVOKE", target = "Lcom/mna/api/items/ITieredItem;getTier(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)I"), require = 1, remap = false)
    private static int magicValleyCompat$useOutputRecipeIndex(ITieredItem<?> tieredItem, Level level, ItemStack stack) {
        // Whatever tierForTooltip returns is shown as the tier, and the item's own getTier is not
        // invoked from this point.
        return MnaTierRecipeIndex.tierForTooltip(tieredItem, level, stack);
    }
}
