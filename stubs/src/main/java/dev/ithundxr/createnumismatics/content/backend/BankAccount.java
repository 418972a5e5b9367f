// Stand-in for Create: Numismatics: a bank account with an id, an owner, a balance and trusted players.
package dev.ithundxr.createnumismatics.content.backend;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BankAccount {
    public final UUID id;
    private final UUID owner;
    private final boolean clientSide;
    private final Set<UUID> trusted = ConcurrentHashMap.newKeySet();
    private int balance;

    public BankAccount(UUID id, UUID owner, boolean clientSide) {
        this.id = id;
        this.owner = owner;
        this.clientSide = clientSide;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = Math.max(0, balance);
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public boolean isAuthorized(UUID player) {
        return owner.equals(player) || trusted.contains(player);
    }

    public void addTrust(UUID player) {
        trusted.add(player);
    }
}
