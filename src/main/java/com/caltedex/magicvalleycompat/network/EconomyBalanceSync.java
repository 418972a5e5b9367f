/*
 * Keeps each player's client HUD balance in step with their Create Numismatics bank account. On
 * the server, sendBalance reads the balance by reflection on login, every 40 ticks, and when
 * onAccountBalanceChanged reports a change to an account a player last had selected. An authorized
 * account from an equipped Curios card wins over the personal account. LAST_SENT and
 * SELECTED_ACCOUNTS record, per player, the last value sent and the account it came from. This way
 * unchanged balances are not resent and change events reach the right players. Reflective handles
 * are cached on first use, and each lookup path turns itself off after its first error.
 */
package com.caltedex.magicvalleycompat.network;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

public final class EconomyBalanceSync {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Client and server must report exactly this string or the channel rejects the connection, so
     * change it whenever the packet format changes.
     */
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("magic_valley_compat", "economy"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();
    /**
     * Last balance sent per player UUID; a missing entry makes the next sendBalance send even when
     * not forced.
     */
    private static final Map<UUID, Integer> LAST_SENT = new ConcurrentHashMap<>();
    /**
     * Maps a player UUID to the account id from the last successful snapshot, which is the
     * player's own UUID when no account existed; onAccountBalanceChanged matches against it.
     */
    private static final Map<UUID, UUID> SELECTED_ACCOUNTS = new ConcurrentHashMap<>();
    /**
     * Reflective handles are resolved on first use and reused on every later call; bankField being
     * null is the cue to load the bank class handles.
     */
    private static Field bankField;
    private static Field accountIdField;
    private static Method getAccountMethod;
    private static Method getAccountByIdMethod;
    private static Method getBalanceMethod;
    private static Method isClientSideAccountMethod;
    private static Method isAuthorizedMethod;
    private static Method getCuriosInventoryMethod;
    private static Method resolveLazyOptionalMethod;
    private static Method findCuriosMethod;
    private static Method slotResultStackMethod;
    /**
     * In each pair, the first flag disables its lookup path for the rest of the run after an
     * error, and the second limits that error to one log entry; nothing here resets them.
     */
    private static boolean balanceLookupFailed;
    private static boolean balanceFailureLogged;
    private static boolean curiosLookupFailed;
    private static boolean curiosFailureLogged;
    private static boolean balanceChangeLookupFailed;
    private static boolean balanceChangeFailureLogged;

    private EconomyBalanceSync() {}

    public static void register() {
        // The encoder and decoder must use matching buffer calls, because the decoder reads back
        // exactly the one int the encoder wrote.
        CHANNEL.messageBuilder(BalancePacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet, buffer) -> buffer.m_130130_(packet.balance()))
                .decoder(buffer -> new BalancePacket(buffer.m_130242_()))
                .consumerMainThread((packet, context) -> {
                    // Runs only on a client dist; setClientBalance reaches the HUD class by
                    // reflection, so server code never names it.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> setClientBalance(packet.balance()));
                    context.get().setPacketHandled(true);
                })
                .add();

        // Registers the static @SubscribeEvent handlers below; no login or tick sync happens until
        // register() has run.
        MinecraftForge.EVENT_BUS.register(EconomyBalanceSync.class);
    }

    /**
     * Looks up the HUD class and its static setBalance(int) on every packet; there is no failure
     * flag here, so an error is logged each time.
     */
    private static void setClientBalance(int balance) {
        try {
            Class<?> hudClass = Class.forName("com.caltedex.magicvalleycompat.client.CalteDexHudOverlay");
            hudClass.getMethod("setBalance", int.class).invoke(null, balance);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            LOGGER.error("Unable to update the CalteDex client balance HUD", exception);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Forcing makes the first packet after login unconditional.
        if (event.getEntity() instanceof ServerPlayer player) {
            sendBalance(player, true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping both entries keeps the maps to online players, so a later change event cannot
        // match a stale selection.
        LAST_SENT.remove(event.getEntity().m_20148_());
        SELECTED_ACCOUNTS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Proceeds only at the END phase, when the level flag is false, on ticks whose counter is
        // a multiple of 40, and for a ServerPlayer. For example, a counter of 80 syncs and 81 does
        // not. The call is unforced, so a packet goes out only when the balance changed.
        if (event.phase != TickEvent.Phase.END
                || event.player.m_9236_().f_46443_
                || event.player.f_19797_ % 40 != 0 // Periodic server-side sync every 40 ticks.
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        sendBalance(player, false);
    }

    /**
     * Sends when forced, when nothing was sent before, or when the value differs. A null snapshot
     * (lookup disabled or failed) leaves both maps untouched and sends nothing.
     */
    private static void sendBalance(ServerPlayer player, boolean force) {
        BalanceSnapshot snapshot = readBalance(player);
        if (snapshot == null) {
            return;
        }
        // Stored even when no packet follows, so change events track the account currently chosen.
        SELECTED_ACCOUNTS.put(player.m_20148_(), snapshot.accountId());
        Integer prior = LAST_SENT.put(player.m_20148_(), snapshot.balance());
        // prior is null-checked first because comparing it with an int unboxes it; the comparison
        // is then by value. For example, prior 50 and balance 50 unforced sends nothing, while 60
        // sends.
        if (force || prior == null || prior != snapshot.balance()) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new BalancePacket(snapshot.balance()));
        }
    }

    /**
     * Returns null once any lookup has failed, otherwise the account id and integer balance.
     */
    private static BalanceSnapshot readBalance(Player player) {
        if (balanceLookupFailed) {
            return null;
        }
        try {
            if (bankField == null) {
                Class<?> numismatics = Class.forName("dev.ithundxr.createnumismatics.Numismatics");
                Class<?> bankClass = Class.forName("dev.ithundxr.createnumismatics.content.backend.GlobalBankManager");
                bankField = numismatics.getDeclaredField("BANK");
                getAccountMethod = bankClass.getMethod("getAccount", Player.class);
                getAccountByIdMethod = bankClass.getMethod("getAccount", UUID.class);
                bankField.setAccessible(true);
            }
            Object bank = bankField.get(null);
            Object account = getSelectedAccount(bank, player);
            // With no account at all, the snapshot carries a zero balance keyed to the player's
            // own UUID, so the HUD shows 0.
            if (account == null) {
                return new BalanceSnapshot(player.m_20148_(), 0);
            }
            // Resolved from the runtime class of the first account seen and reused for every later
            // account; the Number result is cut to int by intValue.
            if (getBalanceMethod == null) {
                getBalanceMethod = account.getClass().getMethod("getBalance");
            }
            if (accountIdField == null) {
                // Shared with onAccountBalanceChanged; whichever path runs first resolves it.
                accountIdField = account.getClass().getField("id");
            }
            return new BalanceSnapshot((UUID) accountIdField.get(account), ((Number) getBalanceMethod.invoke(account)).intValue());
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            // Any error disables balance reads for the rest of the run and logs once; later calls
            // return null at once.
            balanceLookupFailed = true;
            if (!balanceFailureLogged) {
                balanceFailureLogged = true;
                LOGGER.error("Unable to read Create Numismatics balance for the CalteDex HUD", exception);
            }
            return null;
        }
    }

    /**
     * Client-side accounts and accounts with a null id are ignored. Otherwise each online player
     * whose last selected account has this id gets an unforced sendBalance, which rereads the
     * balance and sends only if it changed. Any error, including a null account, turns this path
     * off and leaves the 40-tick sync as the only updater.
     */
    public static void onAccountBalanceChanged(Object account) {
        if (balanceChangeLookupFailed) {
            return;
        }
        try {
            if (isClientSideAccountMethod == null) {
                isClientSideAccountMethod = account.getClass().getMethod("isClientSide");
            }
            if ((Boolean) isClientSideAccountMethod.invoke(account)) {
                return;
            }
            if (accountIdField == null) {
                accountIdField = account.getClass().getField("id");
            }
            UUID changedAccountId = (UUID) accountIdField.get(account);
            if (changedAccountId == null) {
                return;
            }
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) {
                return;
            }
            // A player with no SELECTED_ACCOUNTS entry never matches, since the changed id is
            // non-null here.
            Runnable refresh = () -> server.m_6846_().m_11314_().stream()
                    .filter(player -> AccountMatchPolicy.matches(changedAccountId, SELECTED_ACCOUNTS.get(player.m_20148_())))
                    .forEach(player -> sendBalance(player, false));
            // The refresh runs inline when the server's own check passes; otherwise it is queued
            // with execute, so it runs on the server's executor.
            if (server.m_18695_()) {
                refresh.run();
            } else {
                server.execute(refresh);
            }
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            balanceChangeLookupFailed = true;
            if (!balanceChangeFailureLogged) {
                balanceChangeFailureLogged = true;
                LOGGER.warn("Unable to observe Create Numismatics balance changes; falling back to periodic CalteDex HUD synchronization", exception);
            }
        }
    }

    /**
     * Reflection errors propagate to readBalance, which catches them and disables lookups.
     */
    private static Object getSelectedAccount(Object bank, Player player) throws ReflectiveOperationException {
        // An authorized account from the equipped bank card takes precedence over the player's personal account.
        UUID selectedAccountId = readEquippedCardAccountId(player);
        if (selectedAccountId != null) {
            // Falls through to the personal account when the card's id has no account or that
            // account does not authorize this player's UUID.
            Object selectedAccount = getAccountByIdMethod.invoke(bank, selectedAccountId);
            if (selectedAccount != null) {
                if (isAuthorizedMethod == null) {
                    isAuthorizedMethod = selectedAccount.getClass().getMethod("isAuthorized", UUID.class);
                }
                boolean authorized = (Boolean) isAuthorizedMethod.invoke(selectedAccount, player.m_20148_());
                if (authorized) {
                    return selectedAccount;
                }
            }
        }
        return getAccountMethod.invoke(bank, player);
    }

    /**
     * Returns the AccountID from the first item in the Curios "card" slot. It returns null when
     * Curios cannot be reached, the inventory resolves empty, no card is found, or the tag lacks
     * the key.
     */
    private static UUID readEquippedCardAccountId(Player player) {
        if (curiosLookupFailed) {
            return null;
        }
        try {
            if (getCuriosInventoryMethod == null) {
                Class<?> curiosApi = Class.forName("top.theillusivec4.curios.api.CuriosApi");
                Class<?> livingEntity = Class.forName("net.minecraft.world.entity.LivingEntity");
                Class<?> lazyOptional = Class.forName("net.minecraftforge.common.util.LazyOptional");
                Class<?> curiosHandler = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
                Class<?> slotResult = Class.forName("top.theillusivec4.curios.api.SlotResult");
                getCuriosInventoryMethod = curiosApi.getMethod("getCuriosInventory", livingEntity);
                resolveLazyOptionalMethod = lazyOptional.getMethod("resolve");
                findCuriosMethod = curiosHandler.getMethod("findCurios", String[].class);
                slotResultStackMethod = slotResult.getMethod("stack");
            }

            Object lazyInventory = getCuriosInventoryMethod.invoke(null, player);
            Optional<?> inventory = (Optional<?>) resolveLazyOptionalMethod.invoke(lazyInventory);
            if (inventory.isEmpty()) {
                return null;
            }

            // The String[] is cast to Object so invoke passes it as the single varargs parameter
            // instead of spreading its elements as separate arguments; only the first result is
            // used.
            List<?> cards = (List<?>) findCuriosMethod.invoke(inventory.get(), (Object) new String[] {"card"});
            if (cards.isEmpty()) {
                return null;
            }

            ItemStack card = (ItemStack) slotResultStackMethod.invoke(cards.get(0));
            CompoundTag tag = card.m_41783_();
            return tag != null && tag.m_128403_("AccountID") ? tag.m_128342_("AccountID") : null;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            // After an error the card lookup stays off, so every player falls back to the personal
            // account.
            curiosLookupFailed = true;
            if (!curiosFailureLogged) {
                curiosFailureLogged = true;
                LOGGER.warn("Unable to read the equipped Numismatics bank card; using the player's personal account", exception);
            }
            return null;
        }
    }

    private record BalancePacket(int balance) {}

    /**
     * accountId is the player's own UUID when the snapshot came from the no-account case.
     */
    private record BalanceSnapshot(UUID accountId, int balance) {}
}
