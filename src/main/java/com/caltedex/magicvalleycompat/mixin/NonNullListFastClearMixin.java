package com.caltedex.magicvalleycompat.mixin;

import java.util.List;

import net.minecraft.core.NonNullList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NonNullList.class)
public abstract class NonNullListFastClearMixin<E> {
    @Shadow(aliases = "f_122773_")
    @Final
    private List<E> list;

    @Shadow(aliases = "f_122774_")
    @Final
    private E defaultValue;

    /**
     * Lists without a default value are cleared directly on their backing
     * storage. Lists with a default value keep the original clear behaviour.
     */
    @Inject(method = "clear", at = @At("HEAD"), cancellable = true)
    private void magicValley$clearDynamicListInLinearTime(CallbackInfo callback) {
        // A null default marks a list created without a fill value; those are emptied entirely,
        // while lists with a default keep the stock clear, which refills slots instead of removing
        // them.
        if (defaultValue == null) {
            list.clear();
            callback.cancel();
        }
    }
}
