/*
 * Compares a changed account id with a player's selected one; a null changed id never matches.
 */
package com.caltedex.magicvalleycompat.network;

import java.util.UUID;

final class AccountMatchPolicy {
    private AccountMatchPolicy() {}

    static boolean matches(UUID changedAccountId, UUID selectedAccountId) {
        return changedAccountId != null && changedAccountId.equals(selectedAccountId);
    }
}
