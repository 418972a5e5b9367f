/*
 * After each return from BankAccount.setBalance, passes the account object to
 * EconomyBalanceSync.onAccountBalanceChanged; the balance argument itself is not forwarded.
 * Setting require = 1 makes mixin application fail if setBalance is not found.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.network.EconomyBalanceSync;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports every CreateNumismatics BankAccount.setBalance call to the balance sync.
 */
@Mixin(targets = "dev.ithundxr.createnumismatics.content.backend.BankAccount", remap = false)
public abstract class BankAccountBalanceSyncMixin {
	@Inject(method = "setBalance", at = @At("RETURN"), require = 1)
	private void magicValleyCompat$refreshHudBalance(int balance, CallbackInfo callback) {
		// Here this is the BankAccount instance, typed as the mixin class.
		EconomyBalanceSync.onAccountBalanceChanged(this);
	}
}
