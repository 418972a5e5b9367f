// Stand-in for Create: Numismatics: the server's bank, holding every account by id.
package dev.ithundxr.createnumismatics.content.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public class GlobalBankManager {
    private final Map<UUID, BankAccount> accounts = new ConcurrentHashMap<>();

    /** A player's personal account has the player's UUID as its id and is created on first use. */
    public BankAccount getAccount(Player player) {
        return getOrCreateAccount(player.m_20148_(), player.m_20148_());
    }

    public BankAccount getAccount(UUID id) {
        return accounts.get(id);
    }

    public BankAccount getOrCreateAccount(UUID id, UUID owner) {
        return accounts.computeIfAbsent(id, key -> new BankAccount(key, owner, false));
    }
}
