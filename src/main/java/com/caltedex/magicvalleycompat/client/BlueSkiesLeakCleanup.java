/*
 * Drops references that client-side mod code keeps in static fields and singletons after the
 * client player leaves a server, so the old player, level, entities and item stacks are not kept
 * alive into the next session. The event handlers drive two passes. On logout they clear the
 * session caches at once and set a pending flag. A later END-phase client tick repeats that pass
 * and runs a second set of clears once the client player and level fields are both null. Each
 * cleanup step resolves its reflection handles lazily into static fields, and on any failure
 * switches itself off for the rest of the process, logging the error only once.
 */
package com.caltedex.magicvalleycompat.client;

import com.mojang.logging.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Registered on the Forge event bus for the client side only, so the static handlers below receive
 * logout, login and client-tick events without an explicit registration call.
 */
@Mod.EventBusSubscriber(modid = "magic_valley_compat", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BlueSkiesLeakCleanup {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Reflection handles, grouped by cleanup step and filled on first use by the method that owns
     * them. A null leading handle in a group is what tells that method to resolve the whole group,
     * so these must not be nulled elsewhere.
     */
    private static Field ambientHandlerField;
    private static Field ambientHandlerPlayerField;
    private static Field deferredToastsField;
    private static Field journeyMapUndergroundRenderSpecField;
    private static Field journeyMapSurfaceRenderSpecField;
    private static Field journeyMapTopoRenderSpecField;
    private static Method journeyMapResetRenderSpecsMethod;
    private static Field customNpcsOverlayInstanceField;
    private static Field customNpcsPlayerField;
    private static Field ae2WirelessPlayersField;
    private static Field fabricWorldRenderContextField;
    private static Field fabricWorldField;
    private static Field fabricEntityField;
    private static Field pneumaticAreaInstanceField;
    private static Field pneumaticAreaLevelField;
    private static Field glitchCoreStartUseItemStackField;
    private static Method jadeGetAccessorMethod;
    private static Method jadeSetAccessorMethod;
    private static Field mekanismPlayerStateField;
    private static Field mekanismPlayerStateWorldField;
    private static Field dogInventoryButtonField;
    private static Field iceAndFireWorldContextInstanceField;
    private static Field iceAndFireWorldContextLevelField;
    private static Field iceAndFireWorldContextPlayerField;
    private static Field iceAndFireWorldContextMainHandField;
    private static Field iceAndFireWorldContextBufferField;
    private static Field iceAndFireWorldContextPoseStackField;
    private static Field apoliElytraLivingEntityField;
    private static Field mowzieFirstPersonPlayerField;
    private static Field structurizeContextInstanceField;
    private static Field structurizeStageEventField;
    private static Field structurizeBufferSourceField;
    private static Field structurizePoseStackField;
    private static Field structurizeClientLevelField;
    private static Field structurizeClientPlayerField;
    private static Field structurizeMainHandItemField;
    private static Field blueSkiesLastRiddenField;
    private static Field guiLastToolHighlightField;
    private static Field guiToolHighlightTimerField;
    private static Field ironsAdjustmentInstanceField;
    private static Field arsNouveauCameraStorageField;
    private static Field gameRendererItemInHandRendererField;
    private static Field itemInHandMainHandItemField;
    private static Field itemInHandOffHandItemField;
    private static Field customNpcsMarkDataBackupField;
    private static Field quarkUsageTickerElementsField;
    private static Field quarkTickerCurrStackField;
    private static Field quarkTickerCurrRealStackField;
    private static Field quarkTickerCurrCountField;
    private static Field quarkTickerLiveTicksField;
    private static Method oculusGetPipelineManagerMethod;
    private static Method oculusGetPipelineNullableMethod;
    private static Method oculusDestroyPipelineMethod;
    private static Field fancyMenuLayersField;
    private static Field fancyMenuCachedScreenWidgetMetasField;
    private static Field jeiAnvilMenuField;
    private static Field jeiGrindstoneMenuField;
    private static Field allTheLeaksUpdateableInstancesField;
    private static Field citadelAnimatorEntityField;
    /**
     * Paired flags, one pair per cleanup step. The LookupFailed flag makes the step return at once
     * on every later call. The FailureLogged flag limits the error log to the first failure.
     * Nothing in this class ever sets either flag back to false.
     */
    private static boolean cachedPlayerLookupFailed;
    private static boolean cachedPlayerFailureLogged;
    private static boolean toastLookupFailed;
    private static boolean toastFailureLogged;
    private static boolean journeyMapLookupFailed;
    private static boolean journeyMapFailureLogged;
    private static boolean customNpcsLookupFailed;
    private static boolean customNpcsFailureLogged;
    private static boolean ae2WirelessLookupFailed;
    private static boolean ae2WirelessFailureLogged;
    private static boolean renderContextLookupFailed;
    private static boolean renderContextFailureLogged;
    private static boolean pneumaticAreaLookupFailed;
    private static boolean pneumaticAreaFailureLogged;
    private static boolean glitchCoreLookupFailed;
    private static boolean glitchCoreFailureLogged;
    private static boolean jadeLookupFailed;
    private static boolean jadeFailureLogged;
    private static boolean mekanismPlayerStateLookupFailed;
    private static boolean mekanismPlayerStateFailureLogged;
    private static boolean dogInventoryButtonLookupFailed;
    private static boolean dogInventoryButtonFailureLogged;
    private static boolean iceAndFireWorldContextLookupFailed;
    private static boolean iceAndFireWorldContextFailureLogged;
    private static boolean apoliElytraLookupFailed;
    private static boolean apoliElytraFailureLogged;
    private static boolean mowzieFirstPersonPlayerLookupFailed;
    private static boolean mowzieFirstPersonPlayerFailureLogged;
    private static boolean structurizeContextLookupFailed;
    private static boolean structurizeContextFailureLogged;
    private static boolean blueSkiesLastRiddenLookupFailed;
    private static boolean blueSkiesLastRiddenFailureLogged;
    private static boolean guiToolHighlightLookupFailed;
    private static boolean guiToolHighlightFailureLogged;
    private static boolean ironsAdjustmentLookupFailed;
    private static boolean ironsAdjustmentFailureLogged;
    private static boolean arsNouveauCameraStorageLookupFailed;
    private static boolean arsNouveauCameraStorageFailureLogged;
    private static boolean itemInHandStacksLookupFailed;
    private static boolean itemInHandStacksFailureLogged;
    private static boolean customNpcsMarkDataLookupFailed;
    private static boolean customNpcsMarkDataFailureLogged;
    private static boolean quarkUsageTickerLookupFailed;
    private static boolean quarkUsageTickerFailureLogged;
    private static boolean oculusPipelineLookupFailed;
    private static boolean oculusPipelineFailureLogged;
    private static boolean fancyMenuWidgetCacheLookupFailed;
    private static boolean fancyMenuWidgetCacheFailureLogged;
    private static boolean jeiMenuCacheLookupFailed;
    private static boolean jeiMenuCacheFailureLogged;
    private static boolean citadelAnimatorLookupFailed;
    private static boolean citadelAnimatorFailureLogged;
    /**
     * True from a logout until the client tick has run the deferred pass, or until a new login
     * cancels it.
     */
    private static boolean postLogoutCleanupPending;

    /**
     * Private constructor, since the class is only a holder for static event handlers and state.
     */
    private BlueSkiesLeakCleanup() {
    }

    /**
     * LOWEST priority makes this handler run after the handlers of this event that were registered
     * at higher priorities.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // The closing state is entered before any cache is touched, so isClientSessionClosing
        // already reports true while the clears below run.
        ClientSessionState.beginClosing();
        // First pass, run while the player and level may still be set. The detached caches wait
        // for the tick handler.
        clearClientSessionCaches("logout");
        // Arms the deferred pass. The tick handler acts on it only after both client fields
        // checked there have gone null.
        postLogoutCleanupPending = true;
    }

    /**
     * Marks the session open again and resets ClientDisconnectDiagnostics at the start of each
     * connection.
     */
    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        ClientSessionState.open();
        ClientDisconnectDiagnostics.reset();
        // A login that arrives before the tick handler has seen both fields null cancels the
        // deferred pass, so the detached caches of a new session are never cleared.
        postLogoutCleanupPending = false;
    }

    /**
     * Polled on every client tick, but it does real work only once per logout, on the first
     * END-phase tick where the flag is set and both client fields are null.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each tick is checked once and not twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!postLogoutCleanupPending) {
            return;
        }
        // Wait until both the client player and level have been released before the second pass.
        if (Minecraft.m_91087_().f_91074_ != null || Minecraft.m_91087_().f_91073_ != null) {
            return;
        }
        // The flag is cleared before the work starts, so the passes below run at most once per
        // logout even if a step logs an error.
        postLogoutCleanupPending = false;
        // Repeats the logout pass, then runs the detached pass. The detached steps are called only
        // from here, after the player and level fields have been released.
        clearClientSessionCaches("post-logout tick");
        clearDetachedClientSessionCaches("post-logout tick");
    }

    /**
     * Public query that lets other code in the mod ask whether the client is shutting its session
     * down. It forwards to ClientSessionState.
     */
    public static boolean isClientSessionClosing() {
        return ClientSessionState.isClosing();
    }

    /**
     * Runs the first group of cleanup steps in a fixed order. Each step catches its own
     * exceptions, so a failing step never stops the ones after it. The trigger string is used only
     * in log messages.
     */
    private static void clearClientSessionCaches(String trigger) {
        clearCachedPlayer(trigger);
        clearDeferredToasts(trigger);
        clearJourneyMapRenderSpec(trigger);
        clearCustomNpcsOverlayPlayer(trigger);
        clearAe2WirelessPlayers(trigger);
        clearWorldRenderContext(trigger);
        clearPneumaticAreaLevel(trigger);
        clearGlitchCoreUseItemStack(trigger);
        clearJadeAccessor(trigger);
        clearMekanismPlayerStateWorld(trigger);
        clearDogInventoryButton(trigger);
        clearIceAndFireWorldContext(trigger);
        clearApoliElytraRenderCache(trigger);
    }

    /**
     * Second group, reached only from the tick handler. As in the first group, each step handles
     * its own failure and the order carries no data between steps.
     */
    private static void clearDetachedClientSessionCaches(String trigger) {
        clearMowzieFirstPersonPlayer(trigger);
        clearStructurizeRenderContext(trigger);
        clearLastToolHighlight(trigger);
        clearBlueSkiesLastRidden(trigger);
        clearIronsAdjustmentModifier(trigger);
        clearArsNouveauCameraStorage(trigger);
        clearItemInHandStacks(trigger);
        clearJeiVanillaMenuCaches(trigger);
        clearCitadelAnimatorEntities(trigger);
        clearFancyMenuScreenWidgetMetas(trigger);
        replaceCustomNpcsMarkDataBackup(trigger);
        clearQuarkUsageTickerStacks(trigger);
        destroyOculusWorldPipeline(trigger);
    }

    /**
     * Nulls two static menu fields on the AnvilHelper and GrindstoneHelper classes.
     */
    private static void clearJeiVanillaMenuCaches(String trigger) {
        // Once any lookup or access here has failed, the step stays off for good.
        if (jeiMenuCacheLookupFailed) {
            return;
        }
        try {
            // Both classes are resolved together behind a single null check. If the grindstone
            // lookup fails after the anvil field was stored, the failure flag stops the step, so
            // the half-filled state is never used.
            if (jeiAnvilMenuField == null) {
                Class<?> anvilHelper = Class.forName("mezz.jei.library.plugins.vanilla.anvil.AnvilHelper");
                jeiAnvilMenuField = anvilHelper.getDeclaredField("ANVIL_MENU");
                jeiAnvilMenuField.setAccessible(true);
                Class<?> grindstoneHelper = Class.forName("mezz.jei.library.plugins.vanilla.grindstone.GrindstoneHelper");
                jeiGrindstoneMenuField = grindstoneHelper.getDeclaredField("GRINDSTONE_MENU");
                jeiGrindstoneMenuField.setAccessible(true);
            }
            // The previous state is read only to decide whether to log. The two set calls below
            // run unconditionally.
            boolean changed = jeiAnvilMenuField.get(null) != null || jeiGrindstoneMenuField.get(null) != null;
            // Static fields take null as the target object. A final or missing field throws here
            // and ends up in the catch block below.
            jeiAnvilMenuField.set(null, null);
            jeiGrindstoneMenuField.set(null, null);
            if (changed) {
                LOGGER.info("Cleared JEI vanilla menu caches during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // Catching RuntimeException as well covers errors such as a wrong target object or a
            // field that cannot be made accessible, not only a missing class or field.
            jeiMenuCacheLookupFailed = true;
            if (!jeiMenuCacheFailureLogged) {
                jeiMenuCacheFailureLogged = true;
                LOGGER.error("Unable to clear JEI vanilla menu caches; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Finds every live ModelAnimator through the weakly referenced instance registry in the
     * UpdateableLevel class, and clears the entity field of each one that is set.
     */
    private static void clearCitadelAnimatorEntities(String trigger) {
        if (citadelAnimatorLookupFailed) {
            return;
        }
        try {
            // The registry field is public, so getField is used. The animator's entity field is
            // private, so getDeclaredField plus setAccessible is used.
            if (allTheLeaksUpdateableInstancesField == null) {
                Class<?> updateableLevel = Class.forName("dev.uncandango.alltheleaks.mixin.UpdateableLevel");
                allTheLeaksUpdateableInstancesField = updateableLevel.getField("INSTANCES");
                Class<?> modelAnimator = Class.forName("com.github.alexthe666.citadel.client.model.ModelAnimator");
                citadelAnimatorEntityField = modelAnimator.getDeclaredField("entity");
                citadelAnimatorEntityField.setAccessible(true);
            }
            // If INSTANCES is null, the getClass call throws a NullPointerException, which the
            // catch block turns into a disabled step.
            Object instances = allTheLeaksUpdateableInstancesField.get(null);
            // values() is looked up on the runtime class of the registry object, so any object
            // with a public no-argument values method returning an Iterable works.
            Method valuesMethod = instances.getClass().getMethod("values");
            int cleared = 0;
            // Walk AllTheLeaks' tracked instances and drop entities still held by Citadel animators.
            synchronized (instances) {
                // The iteration runs while holding the registry's own monitor, so code that also
                // synchronizes on that object cannot change it during the walk.
                Iterable<?> references = (Iterable<?>) valuesMethod.invoke(instances);
                for (Object reference : references) {
                    // Entries that are not WeakReference instances are skipped, and so are
                    // references whose target has already been collected.
                    if (reference instanceof WeakReference<?> weakReference) {
                        Object instance = weakReference.get();
                        // isInstance on the declaring class also admits subclasses of
                        // ModelAnimator. Only animators whose entity is still set are counted.
                        if (instance != null
                                && citadelAnimatorEntityField.getDeclaringClass().isInstance(instance)
                                && citadelAnimatorEntityField.get(instance) != null) {
                            citadelAnimatorEntityField.set(instance, null);
                            cleared++;
                        }
                    }
                }
            }
            if (cleared > 0) {
                // The suffix picks the word form. With a count of 1 the message reads "entity",
                // with a count of 3 it reads "entities".
                LOGGER.info("Cleared {} Citadel animator entit{} during {}", cleared, cleared == 1 ? "y" : "ies", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // Any exception, including one thrown from inside the synchronized block, turns the
            // step off permanently.
            citadelAnimatorLookupFailed = true;
            if (!citadelAnimatorFailureLogged) {
                citadelAnimatorFailureLogged = true;
                LOGGER.error("Unable to clear Citadel animator entities; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the static GECKO_PLAYER_FIRST_PERSON field of GeckoFirstPersonRenderer and logs only
     * when it was set.
     */
    private static void clearMowzieFirstPersonPlayer(String trigger) {
        if (mowzieFirstPersonPlayerLookupFailed) {
            return;
        }
        try {
            if (mowzieFirstPersonPlayerField == null) {
                Class<?> rendererClass = Class.forName("com.bobmowzie.mowziesmobs.client.render.entity.player.GeckoFirstPersonRenderer");
                mowzieFirstPersonPlayerField = rendererClass.getDeclaredField("GECKO_PLAYER_FIRST_PERSON");
                mowzieFirstPersonPlayerField.setAccessible(true);
            }
            if (mowzieFirstPersonPlayerField.get(null) != null) {
                mowzieFirstPersonPlayerField.set(null, null);
                LOGGER.info("Cleared Mowzie's Mobs first-person player cache during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            mowzieFirstPersonPlayerLookupFailed = true;
            if (!mowzieFirstPersonPlayerFailureLogged) {
                mowzieFirstPersonPlayerFailureLogged = true;
                LOGGER.error("Unable to clear Mowzie's Mobs first-person player cache; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Resets every per-frame reference held by the WorldEventRenderContext singleton: the stage
     * event, buffer source, pose stack, client level, client player and main-hand item.
     */
    private static void clearStructurizeRenderContext(String trigger) {
        if (structurizeContextLookupFailed) {
            return;
        }
        try {
            // All seven handles are resolved together behind the instance-field check. Any missing
            // name disables the step.
            if (structurizeContextInstanceField == null) {
                Class<?> contextClass = Class.forName("com.ldtteam.structurize.client.rendercontext.WorldEventRenderContext");
                structurizeContextInstanceField = contextClass.getDeclaredField("INSTANCE");
                structurizeStageEventField = contextClass.getDeclaredField("stageEvent");
                structurizeBufferSourceField = contextClass.getDeclaredField("bufferSource");
                structurizePoseStackField = contextClass.getDeclaredField("poseStack");
                structurizeClientLevelField = contextClass.getDeclaredField("clientLevel");
                structurizeClientPlayerField = contextClass.getDeclaredField("clientPlayer");
                structurizeMainHandItemField = contextClass.getDeclaredField("mainHandItem");
                // The fields are made accessible in one loop over a temporary array. The static
                // INSTANCE field needs it as well as the six instance fields.
                for (Field field : new Field[]{
                        structurizeContextInstanceField,
                        structurizeStageEventField,
                        structurizeBufferSourceField,
                        structurizePoseStackField,
                        structurizeClientLevelField,
                        structurizeClientPlayerField,
                        structurizeMainHandItemField
                }) {
                    field.setAccessible(true);
                }
            }
            // With no singleton there is nothing to reset, and this counts as success, not
            // failure.
            Object context = structurizeContextInstanceField.get(null);
            if (context == null) {
                return;
            }
            // The item field is compared by identity against the ItemStack.f_41583_ constant. A
            // different ItemStack object counts as a change even if it holds the same content.
            boolean changed = structurizeStageEventField.get(context) != null
                    || structurizeBufferSourceField.get(context) != null
                    || structurizePoseStackField.get(context) != null
                    || structurizeClientLevelField.get(context) != null
                    || structurizeClientPlayerField.get(context) != null
                    || structurizeMainHandItemField.get(context) != ItemStack.f_41583_;
            // These six writes run even when nothing changed. Only the log message depends on the
            // flag computed above.
            structurizeStageEventField.set(context, null);
            structurizeBufferSourceField.set(context, null);
            structurizePoseStackField.set(context, null);
            structurizeClientLevelField.set(context, null);
            structurizeClientPlayerField.set(context, null);
            // The item field gets the ItemStack.f_41583_ constant and not null, unlike the five
            // other fields.
            structurizeMainHandItemField.set(context, ItemStack.f_41583_);
            if (changed) {
                LOGGER.info("Cleared Structurize world-render context during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            structurizeContextLookupFailed = true;
            if (!structurizeContextFailureLogged) {
                structurizeContextFailureLogged = true;
                LOGGER.error("Unable to clear Structurize world-render context; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Resets the last highlighted item and the highlight timer on the object held in Minecraft's
     * f_91065_ field, using two private fields declared on the Gui class.
     */
    private static void clearLastToolHighlight(String trigger) {
        // When f_91065_ is null the method returns quietly without setting the failure flag, so a
        // later call can still try.
        if (guiToolHighlightLookupFailed || Minecraft.m_91087_().f_91065_ == null) {
            return;
        }
        try {
            // Both Gui fields are resolved together and addressed by their runtime names.
            if (guiLastToolHighlightField == null) {
                Class<?> guiClass = Class.forName("net.minecraft.client.gui.Gui");
                guiLastToolHighlightField = guiClass.getDeclaredField("f_92994_");
                guiToolHighlightTimerField = guiClass.getDeclaredField("f_92993_");
                guiLastToolHighlightField.setAccessible(true);
                guiToolHighlightTimerField.setAccessible(true);
            }
            // The field is read again here, so the null check above and this read see the same
            // Minecraft instance returned by m_91087_.
            Object gui = Minecraft.m_91087_().f_91065_;
            Object highlighted = guiLastToolHighlightField.get(gui);
            guiLastToolHighlightField.set(gui, ItemStack.f_41583_);
            // setInt requires the timer field to be a primitive int. A mismatch throws
            // IllegalArgumentException and disables the step.
            guiToolHighlightTimerField.setInt(gui, 0);
            // A field that was null or already held the constant is not logged, even though it is
            // overwritten in both cases.
            if (highlighted != null && highlighted != ItemStack.f_41583_) {
                LOGGER.info("Cleared client tool-highlight item during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            guiToolHighlightLookupFailed = true;
            if (!guiToolHighlightFailureLogged) {
                guiToolHighlightFailureLogged = true;
                LOGGER.error("Unable to clear client tool-highlight item; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the static field blue_skies$lastRidden on ClientPacketListener when it is set.
     */
    private static void clearBlueSkiesLastRidden(String trigger) {
        if (blueSkiesLastRiddenLookupFailed) {
            return;
        }
        try {
            // The field name is looked up on ClientPacketListener's class, not on an instance. A
            // NoSuchFieldException lands in the catch block and turns the step off.
            if (blueSkiesLastRiddenField == null) {
                Class<?> listenerClass = Class.forName("net.minecraft.client.multiplayer.ClientPacketListener");
                // This static field is added to ClientPacketListener at runtime by another mod, so
                // it may not exist; a missing field turns the step off.
                blueSkiesLastRiddenField = listenerClass.getDeclaredField("blue_skies$lastRidden");
                blueSkiesLastRiddenField.setAccessible(true);
            }
            // The set call and the log happen only when the value was non-null.
            if (blueSkiesLastRiddenField.get(null) != null) {
                blueSkiesLastRiddenField.set(null, null);
                LOGGER.info("Cleared Blue Skies last-ridden entity during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            blueSkiesLastRiddenLookupFailed = true;
            if (!blueSkiesLastRiddenFailureLogged) {
                blueSkiesLastRiddenFailureLogged = true;
                LOGGER.error("Unable to clear Blue Skies last-ridden entity; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the static INSTANCE field of IronsAdjustmentModifier if it is set.
     */
    private static void clearIronsAdjustmentModifier(String trigger) {
        if (ironsAdjustmentLookupFailed) {
            return;
        }
        try {
            if (ironsAdjustmentInstanceField == null) {
                Class<?> modifierClass = Class.forName("io.redspace.ironsspellbooks.render.animation.IronsAdjustmentModifier");
                ironsAdjustmentInstanceField = modifierClass.getDeclaredField("INSTANCE");
                ironsAdjustmentInstanceField.setAccessible(true);
            }
            // After this the class holds no instance. The shown code does not recreate one.
            if (ironsAdjustmentInstanceField.get(null) != null) {
                ironsAdjustmentInstanceField.set(null, null);
                LOGGER.info("Cleared Iron's Spells animation modifier during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            ironsAdjustmentLookupFailed = true;
            if (!ironsAdjustmentFailureLogged) {
                ironsAdjustmentFailureLogged = true;
                LOGGER.error("Unable to clear Iron's Spells animation modifier; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the static cameraStorage field of CameraController when it holds a value.
     */
    private static void clearArsNouveauCameraStorage(String trigger) {
        if (arsNouveauCameraStorageLookupFailed) {
            return;
        }
        try {
            if (arsNouveauCameraStorageField == null) {
                Class<?> cameraControllerClass = Class.forName("com.hollingsworth.arsnouveau.common.camera.CameraController");
                arsNouveauCameraStorageField = cameraControllerClass.getDeclaredField("cameraStorage");
                arsNouveauCameraStorageField.setAccessible(true);
            }
            // Only a non-null value is written and logged, so repeated calls on an already cleared
            // field do nothing.
            if (arsNouveauCameraStorageField.get(null) != null) {
                arsNouveauCameraStorageField.set(null, null);
                LOGGER.info("Cleared Ars Nouveau camera chunk storage during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            arsNouveauCameraStorageLookupFailed = true;
            if (!arsNouveauCameraStorageFailureLogged) {
                arsNouveauCameraStorageFailureLogged = true;
                LOGGER.error("Unable to clear Ars Nouveau camera chunk storage; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Replaces the cached main-hand and off-hand stacks held by the ItemInHandRenderer that the
     * GameRenderer stores, reached through the object in Minecraft's f_91063_ field.
     */
    private static void clearItemInHandStacks(String trigger) {
        // A null f_91063_ value skips the step without disabling it.
        if (itemInHandStacksLookupFailed || Minecraft.m_91087_().f_91063_ == null) {
            return;
        }
        try {
            if (gameRendererItemInHandRendererField == null) {
                Class<?> gameRendererClass = Class.forName("net.minecraft.client.renderer.GameRenderer");
                Class<?> itemInHandRendererClass = Class.forName("net.minecraft.client.renderer.ItemInHandRenderer");
                gameRendererItemInHandRendererField = gameRendererClass.getDeclaredField("f_109055_");
                itemInHandMainHandItemField = itemInHandRendererClass.getDeclaredField("f_109300_");
                itemInHandOffHandItemField = itemInHandRendererClass.getDeclaredField("f_109301_");
                gameRendererItemInHandRendererField.setAccessible(true);
                itemInHandMainHandItemField.setAccessible(true);
                itemInHandOffHandItemField.setAccessible(true);
            }
            // The renderer field is read from the f_91063_ object. If that object is not a
            // GameRenderer, the get throws and the step is turned off.
            Object renderer = gameRendererItemInHandRendererField.get(Minecraft.m_91087_().f_91063_);
            if (renderer == null) {
                return;
            }
            Object mainHand = itemInHandMainHandItemField.get(renderer);
            Object offHand = itemInHandOffHandItemField.get(renderer);
            // Both hands get the ItemStack.f_41583_ constant and never null.
            itemInHandMainHandItemField.set(renderer, ItemStack.f_41583_);
            itemInHandOffHandItemField.set(renderer, ItemStack.f_41583_);
            // A log line appears if either hand held a stack other than null or the constant. For
            // example, main hand set and off hand null still logs once.
            if ((mainHand != null && mainHand != ItemStack.f_41583_) || (offHand != null && offHand != ItemStack.f_41583_)) {
                LOGGER.info("Cleared first-person hand item caches during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            itemInHandStacksLookupFailed = true;
            if (!itemInHandStacksFailureLogged) {
                itemInHandStacksFailureLogged = true;
                LOGGER.error("Unable to clear first-person hand item caches; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Empties, in place, the cachedScreenWidgetMetas list of every ScreenCustomizationLayer kept
     * in the handler's static LAYERS map.
     */
    private static void clearFancyMenuScreenWidgetMetas(String trigger) {
        if (fancyMenuWidgetCacheLookupFailed) {
            return;
        }
        try {
            if (fancyMenuLayersField == null) {
                Class<?> handlerClass = Class.forName("de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler");
                Class<?> layerClass = Class.forName("de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer");
                fancyMenuLayersField = handlerClass.getDeclaredField("LAYERS");
                fancyMenuCachedScreenWidgetMetasField = layerClass.getDeclaredField("cachedScreenWidgetMetas");
                fancyMenuLayersField.setAccessible(true);
                fancyMenuCachedScreenWidgetMetasField.setAccessible(true);
            }
            // Both reflection handles are resolved together. The layers map itself is read on
            // every call.
            Object rawLayers = fancyMenuLayersField.get(null);
            // A null or non-Map LAYERS value ends the step quietly, without setting the failure
            // flag.
            if (!(rawLayers instanceof Map<?, ?> layers)) {
                return;
            }
            int clearedWidgetCount = 0;
            // Null layers are skipped. The field read on a layer of another class throws and
            // disables the step.
            for (Object layer : layers.values()) {
                if (layer == null) {
                    continue;
                }
                Object rawWidgetMetas = fancyMenuCachedScreenWidgetMetasField.get(layer);
                // Only non-empty lists are counted and cleared. A value that is not a List is left
                // as it is.
                if (rawWidgetMetas instanceof List<?> widgetMetas && !widgetMetas.isEmpty()) {
                    // The logged number is the sum of the cleared sizes. For example, two layers
                    // holding 3 and 4 entries log 7.
                    clearedWidgetCount += widgetMetas.size();
                    widgetMetas.clear();
                }
            }
            if (clearedWidgetCount > 0) {
                LOGGER.info("Cleared {} FancyMenu cached screen widget metadata entries during {}", clearedWidgetCount, trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            fancyMenuWidgetCacheLookupFailed = true;
            if (!fancyMenuWidgetCacheFailureLogged) {
                fancyMenuWidgetCacheFailureLogged = true;
                LOGGER.error("Unable to clear FancyMenu screen widget metadata; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Swaps the static MarkData.backup field for a freshly built MarkData, not clearing it to
     * null.
     */
    private static void replaceCustomNpcsMarkDataBackup(String trigger) {
        if (customNpcsMarkDataLookupFailed) {
            return;
        }
        try {
            // The class is looked up on every call, outside the cached-handle check, because the
            // no-argument constructor below needs it each time.
            Class<?> markDataClass = Class.forName("noppes.npcs.controllers.data.MarkData");
            if (customNpcsMarkDataBackupField == null) {
                customNpcsMarkDataBackupField = markDataClass.getDeclaredField("backup");
                customNpcsMarkDataBackupField.setAccessible(true);
            }
            // The class needs an accessible no-argument constructor. Without one, the reflective
            // exception disables the step.
            Object replacement = markDataClass.getDeclaredConstructor().newInstance();
            customNpcsMarkDataBackupField.set(null, replacement);
            // Unlike the other steps, this logs on every successful call, because no earlier value
            // is compared.
            LOGGER.info("Replaced CustomNPCs fallback mark data during {}", trigger);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            customNpcsMarkDataLookupFailed = true;
            if (!customNpcsMarkDataFailureLogged) {
                customNpcsMarkDataFailureLogged = true;
                LOGGER.error("Unable to replace CustomNPCs fallback mark data; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Resets the stack, real stack, count and live-tick fields of every element in the static
     * elements collection of the nested UsageTickerModule$Client class.
     */
    private static void clearQuarkUsageTickerStacks(String trigger) {
        if (quarkUsageTickerLookupFailed) {
            return;
        }
        try {
            if (quarkUsageTickerElementsField == null) {
                Class<?> tickerClientClass = Class.forName("org.violetmoon.quark.content.client.module.UsageTickerModule$Client");
                quarkUsageTickerElementsField = tickerClientClass.getDeclaredField("elements");
                quarkUsageTickerElementsField.setAccessible(true);
            }
            // A value that is not Iterable, including null, ends the step quietly.
            Object cachedElements = quarkUsageTickerElementsField.get(null);
            if (!(cachedElements instanceof Iterable<?> elements)) {
                return;
            }
            int cleared = 0;
            for (Object element : elements) {
                if (element == null) {
                    continue;
                }
                // The four element fields come from the class of the first non-null element. An
                // element of another class later makes the get calls throw, which disables the
                // step.
                if (quarkTickerCurrStackField == null) {
                    Class<?> elementClass = element.getClass();
                    quarkTickerCurrStackField = elementClass.getDeclaredField("currStack");
                    quarkTickerCurrRealStackField = elementClass.getDeclaredField("currRealStack");
                    quarkTickerCurrCountField = elementClass.getDeclaredField("currCount");
                    quarkTickerLiveTicksField = elementClass.getDeclaredField("liveTicks");
                    quarkTickerCurrStackField.setAccessible(true);
                    quarkTickerCurrRealStackField.setAccessible(true);
                    quarkTickerCurrCountField.setAccessible(true);
                    quarkTickerLiveTicksField.setAccessible(true);
                }
                Object currStack = quarkTickerCurrStackField.get(element);
                Object currRealStack = quarkTickerCurrRealStackField.get(element);
                int currCount = quarkTickerCurrCountField.getInt(element);
                int liveTicks = quarkTickerLiveTicksField.getInt(element);
                // An element counts as changed if either stack is an ItemStack other than the
                // constant, or either counter is non-zero. An element with both stacks at the
                // constant and both counters at 0 is skipped.
                boolean changed = (currStack instanceof ItemStack && currStack != ItemStack.f_41583_)
                        || (currRealStack instanceof ItemStack && currRealStack != ItemStack.f_41583_)
                        || currCount != 0
                        || liveTicks != 0;
                if (!changed) {
                    continue;
                }
                // Both stacks get the constant and both counters get 0, so the changed test above
                // is false for this element afterwards.
                quarkTickerCurrStackField.set(element, ItemStack.f_41583_);
                quarkTickerCurrRealStackField.set(element, ItemStack.f_41583_);
                quarkTickerCurrCountField.setInt(element, 0);
                quarkTickerLiveTicksField.setInt(element, 0);
                cleared++;
            }
            if (cleared > 0) {
                LOGGER.info("Cleared {} Quark usage-ticker entr{} during {}", cleared, cleared == 1 ? "y" : "ies", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            quarkUsageTickerLookupFailed = true;
            if (!quarkUsageTickerFailureLogged) {
                quarkUsageTickerFailureLogged = true;
                LOGGER.error("Unable to clear Quark usage-ticker stacks; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Asks the static getPipelineManager on the Iris class for the PipelineManager and calls its
     * destroyPipeline when a pipeline exists.
     */
    private static void destroyOculusWorldPipeline(String trigger) {
        if (oculusPipelineLookupFailed) {
            return;
        }
        try {
            if (oculusGetPipelineManagerMethod == null) {
                Class<?> irisClass = Class.forName("net.irisshaders.iris.Iris");
                Class<?> pipelineManagerClass = Class.forName("net.irisshaders.iris.pipeline.PipelineManager");
                oculusGetPipelineManagerMethod = irisClass.getDeclaredMethod("getPipelineManager");
                oculusGetPipelineNullableMethod = pipelineManagerClass.getDeclaredMethod("getPipelineNullable");
                oculusDestroyPipelineMethod = pipelineManagerClass.getDeclaredMethod("destroyPipeline");
                oculusGetPipelineManagerMethod.setAccessible(true);
                oculusGetPipelineNullableMethod.setAccessible(true);
                oculusDestroyPipelineMethod.setAccessible(true);
            }
            // A null manager or a null result from getPipelineNullable means there is nothing to
            // destroy, and the step returns without logging.
            Object pipelineManager = oculusGetPipelineManagerMethod.invoke(null);
            if (pipelineManager == null || oculusGetPipelineNullableMethod.invoke(pipelineManager) == null) {
                return;
            }
            // destroyPipeline is reached only after the nullable getter has returned a pipeline,
            // so the log line marks an actual destroy call.
            oculusDestroyPipelineMethod.invoke(pipelineManager);
            LOGGER.info("Destroyed detached Oculus world pipeline during {}", trigger);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            oculusPipelineLookupFailed = true;
            if (!oculusPipelineFailureLogged) {
                oculusPipelineFailureLogged = true;
                LOGGER.error("Unable to destroy detached Oculus world pipeline; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the player field of the handler held in the static dungeonAmbientSoundHandler field of
     * SkiesClientEvents.
     */
    private static void clearCachedPlayer(String trigger) {
        if (cachedPlayerLookupFailed) {
            return;
        }

        try {
            if (ambientHandlerField == null) {
                Class<?> eventsClass = Class.forName("com.legacy.blue_skies.client.events.SkiesClientEvents");
                ambientHandlerField = eventsClass.getDeclaredField("dungeonAmbientSoundHandler");
                ambientHandlerField.setAccessible(true);
            }

            // The handler is read on each call. A null handler ends the step without touching the
            // player handle.
            Object handler = ambientHandlerField.get(null);
            if (handler == null) {
                return;
            }

            // The player field is looked up on the handler's runtime class, so it must be declared
            // on that exact class and not on a superclass.
            if (ambientHandlerPlayerField == null) {
                ambientHandlerPlayerField = handler.getClass().getDeclaredField("player");
                ambientHandlerPlayerField.setAccessible(true);
            }

            // Only a set player is nulled and logged.
            if (ambientHandlerPlayerField.get(handler) != null) {
                ambientHandlerPlayerField.set(handler, null);
                LOGGER.info("Cleared Blue Skies cached client player during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            cachedPlayerLookupFailed = true;
            if (!cachedPlayerFailureLogged) {
                cachedPlayerFailureLogged = true;
                LOGGER.error("Unable to clear Blue Skies cached client player; reconnect leak protection is inactive", exception);
            }
        }
    }

    /**
     * Empties the static DEFERRED_TOASTS map of EnigmaticEventHandler.
     */
    private static void clearDeferredToasts(String trigger) {
        if (toastLookupFailed) {
            return;
        }

        try {
            if (deferredToastsField == null) {
                Class<?> handlerClass = Class.forName("com.aizistral.enigmaticlegacy.handlers.EnigmaticEventHandler");
                deferredToastsField = handlerClass.getDeclaredField("DEFERRED_TOASTS");
                deferredToastsField.setAccessible(true);
            }

            Object deferredToasts = deferredToastsField.get(null);
            // Only a non-empty Map is cleared. The size is read before clear, so a map of 2
            // entries logs "2 ... entries".
            if (deferredToasts instanceof Map<?, ?> map && !map.isEmpty()) {
                int entries = map.size();
                map.clear();
                LOGGER.info("Cleared {} Enigmatic Legacy deferred-toast entr{} during {}",
                        entries, entries == 1 ? "y" : "ies", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            toastLookupFailed = true;
            if (!toastFailureLogged) {
                toastFailureLogged = true;
                LOGGER.error("Unable to clear Enigmatic Legacy deferred toasts; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Calls RenderSpec.resetRenderSpecs when any of its three last-used static specs is still set.
     */
    private static void clearJourneyMapRenderSpec(String trigger) {
        if (journeyMapLookupFailed) {
            return;
        }

        try {
            if (journeyMapResetRenderSpecsMethod == null) {
                Class<?> renderSpecClass = Class.forName("journeymap.client.task.multi.RenderSpec");
                journeyMapUndergroundRenderSpecField = renderSpecClass.getDeclaredField("lastUndergroundRenderSpec");
                journeyMapSurfaceRenderSpecField = renderSpecClass.getDeclaredField("lastSurfaceRenderSpec");
                journeyMapTopoRenderSpecField = renderSpecClass.getDeclaredField("lastTopoRenderSpec");
                journeyMapResetRenderSpecsMethod = renderSpecClass.getDeclaredMethod("resetRenderSpecs");
                journeyMapUndergroundRenderSpecField.setAccessible(true);
                journeyMapSurfaceRenderSpecField.setAccessible(true);
                journeyMapTopoRenderSpecField.setAccessible(true);
                journeyMapResetRenderSpecsMethod.setAccessible(true);
            }

            // The three reads short-circuit. Only the reset method changes the fields, and this
            // code never writes them directly.
            boolean cached = journeyMapUndergroundRenderSpecField.get(null) != null
                    || journeyMapSurfaceRenderSpecField.get(null) != null
                    || journeyMapTopoRenderSpecField.get(null) != null;
            if (cached) {
                // The static method is called with a null target and no arguments.
                journeyMapResetRenderSpecsMethod.invoke(null);
                LOGGER.info("Cleared JourneyMap session render caches during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            journeyMapLookupFailed = true;
            if (!journeyMapFailureLogged) {
                journeyMapFailureLogged = true;
                LOGGER.error("Unable to clear JourneyMap underground render cache; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the player field on the OverlayController singleton.
     */
    private static void clearCustomNpcsOverlayPlayer(String trigger) {
        if (customNpcsLookupFailed) {
            return;
        }

        try {
            if (customNpcsOverlayInstanceField == null) {
                Class<?> overlayClass = Class.forName("noppes.npcs.client.controllers.OverlayController");
                customNpcsOverlayInstanceField = overlayClass.getDeclaredField("instance");
                customNpcsOverlayInstanceField.setAccessible(true);
                // The player field is declared on the direct superclass of OverlayController,
                // hence getSuperclass. It stays tied to that single level of the hierarchy.
                customNpcsPlayerField = overlayClass.getSuperclass().getDeclaredField("player");
                customNpcsPlayerField.setAccessible(true);
            }

            Object overlay = customNpcsOverlayInstanceField.get(null);
            // A null instance or an already null player skips the write and the log.
            if (overlay != null && customNpcsPlayerField.get(overlay) != null) {
                customNpcsPlayerField.set(overlay, null);
                LOGGER.info("Cleared CustomNPCs overlay player during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            customNpcsLookupFailed = true;
            if (!customNpcsFailureLogged) {
                customNpcsFailureLogged = true;
                LOGGER.error("Unable to clear CustomNPCs overlay player; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Empties the static players map of CraftingTerminalHandler.
     */
    private static void clearAe2WirelessPlayers(String trigger) {
        if (ae2WirelessLookupFailed) {
            return;
        }

        try {
            if (ae2WirelessPlayersField == null) {
                Class<?> handlerClass = Class.forName("de.mari_023.ae2wtlib.wct.CraftingTerminalHandler");
                ae2WirelessPlayersField = handlerClass.getDeclaredField("players");
                ae2WirelessPlayersField.setAccessible(true);
            }

            Object players = ae2WirelessPlayersField.get(null);
            // Only a non-empty Map is cleared. The count is taken before the clear so the log
            // reports how many entries were dropped.
            if (players instanceof Map<?, ?> map && !map.isEmpty()) {
                int entries = map.size();
                map.clear();
                LOGGER.info("Cleared {} AE2 wireless terminal player entr{} during {}",
                        entries, entries == 1 ? "y" : "ies", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            ae2WirelessLookupFailed = true;
            if (!ae2WirelessFailureLogged) {
                ae2WirelessFailureLogged = true;
                LOGGER.error("Unable to clear AE2 wireless terminal players; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the world and entity fields of the WorldRenderContextImpl held by the object in
     * Minecraft's f_91060_ field.
     */
    private static void clearWorldRenderContext(String trigger) {
        if (renderContextLookupFailed) {
            return;
        }
        // A missing f_91060_ value skips the step without disabling it.
        if (Minecraft.m_91087_().f_91060_ == null) {
            return;
        }

        try {
            if (fabricWorldRenderContextField == null) {
                // The context field is injected into LevelRenderer by a mixin, so locate it by type.
                for (Field field : Minecraft.m_91087_().f_91060_.getClass().getDeclaredFields()) {
                    // The match is on the exact type name of the declared field, so a field
                    // declared on a superclass of the runtime class is not found.
                    if (field.getType().getName().equals("net.fabricmc.fabric.impl.client.rendering.WorldRenderContextImpl")) {
                        field.setAccessible(true);
                        fabricWorldRenderContextField = field;
                        break;
                    }
                }
                // When no field matches, a NoSuchFieldException is thrown on purpose so the same
                // catch path disables the step.
                if (fabricWorldRenderContextField == null) {
                    throw new NoSuchFieldException("WorldRenderContextImpl field on LevelRenderer");
                }
            }

            Object context = fabricWorldRenderContextField.get(Minecraft.m_91087_().f_91060_);
            if (context == null) {
                return;
            }

            // The world and entity handles are taken from the context's runtime class on first
            // use.
            if (fabricWorldField == null) {
                fabricWorldField = context.getClass().getDeclaredField("world");
                fabricWorldField.setAccessible(true);
                fabricEntityField = context.getClass().getDeclaredField("entity");
                fabricEntityField.setAccessible(true);
            }

            // Both fields are written even when they were already null. The flag only controls
            // logging.
            boolean changed = fabricWorldField.get(context) != null || fabricEntityField.get(context) != null;
            fabricWorldField.set(context, null);
            fabricEntityField.set(context, null);
            if (changed) {
                LOGGER.info("Cleared Fabric world-render context during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            renderContextLookupFailed = true;
            if (!renderContextFailureLogged) {
                renderContextFailureLogged = true;
                LOGGER.error("Unable to clear Fabric world-render context; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the level field of the AreaRenderManager singleton when it is set.
     */
    private static void clearPneumaticAreaLevel(String trigger) {
        if (pneumaticAreaLookupFailed) {
            return;
        }

        try {
            if (pneumaticAreaInstanceField == null) {
                Class<?> managerClass = Class.forName("me.desht.pneumaticcraft.client.render.area.AreaRenderManager");
                pneumaticAreaInstanceField = managerClass.getDeclaredField("INSTANCE");
                pneumaticAreaInstanceField.setAccessible(true);
                pneumaticAreaLevelField = managerClass.getDeclaredField("level");
                pneumaticAreaLevelField.setAccessible(true);
            }

            Object manager = pneumaticAreaInstanceField.get(null);
            // The manager and its level must both be non-null before anything is written.
            if (manager != null && pneumaticAreaLevelField.get(manager) != null) {
                pneumaticAreaLevelField.set(manager, null);
                LOGGER.info("Cleared PneumaticCraft area-render level during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            pneumaticAreaLookupFailed = true;
            if (!pneumaticAreaFailureLogged) {
                pneumaticAreaFailureLogged = true;
                LOGGER.error("Unable to clear PneumaticCraft area-render level; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Replaces a stack kept in a field named startUseItem_stack that is expected on the Minecraft
     * class.
     */
    private static void clearGlitchCoreUseItemStack(String trigger) {
        if (glitchCoreLookupFailed) {
            return;
        }

        try {
            if (glitchCoreStartUseItemStackField == null) {
                // The field is looked up directly on Minecraft.class, so it must be declared
                // there. If it is absent, the step is turned off.
                glitchCoreStartUseItemStackField = Minecraft.class.getDeclaredField("startUseItem_stack");
                glitchCoreStartUseItemStackField.setAccessible(true);
            }

            Object cachedStack = glitchCoreStartUseItemStackField.get(Minecraft.m_91087_());
            // Only an ItemStack other than the ItemStack.f_41583_ constant is replaced. Null or
            // any other type is left unchanged.
            if (cachedStack instanceof ItemStack stack && stack != ItemStack.f_41583_) {
                glitchCoreStartUseItemStackField.set(Minecraft.m_91087_(), ItemStack.f_41583_);
                LOGGER.info("Cleared GlitchCore cached use-item stack during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            glitchCoreLookupFailed = true;
            if (!glitchCoreFailureLogged) {
                glitchCoreFailureLogged = true;
                LOGGER.error("Unable to clear GlitchCore cached use-item stack; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Uses the static get and set methods of ObjectDataCenter to drop its current accessor.
     */
    private static void clearJadeAccessor(String trigger) {
        if (jadeLookupFailed) {
            return;
        }

        try {
            if (jadeGetAccessorMethod == null) {
                Class<?> dataCenterClass = Class.forName("snownee.jade.impl.ObjectDataCenter");
                jadeGetAccessorMethod = dataCenterClass.getDeclaredMethod("get");
                // The setter is found by its exact parameter type, snownee.jade.api.Accessor,
                // which must also load.
                jadeSetAccessorMethod = dataCenterClass.getDeclaredMethod("set", Class.forName("snownee.jade.api.Accessor"));
                jadeGetAccessorMethod.setAccessible(true);
                jadeSetAccessorMethod.setAccessible(true);
            }

            if (jadeGetAccessorMethod.invoke(null) != null) {
                // The null is wrapped in an array so the reflective call passes one null argument.
                // A bare null would be taken as an empty argument list.
                jadeSetAccessorMethod.invoke(null, new Object[]{null});
                LOGGER.info("Cleared Jade entity accessor during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            jadeLookupFailed = true;
            if (!jadeFailureLogged) {
                jadeFailureLogged = true;
                LOGGER.error("Unable to clear Jade entity accessor; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the world field of the object in Mekanism's static playerState field, but only when
     * that field holds a ClientLevel.
     */
    private static void clearMekanismPlayerStateWorld(String trigger) {
        if (mekanismPlayerStateLookupFailed) {
            return;
        }

        try {
            if (mekanismPlayerStateField == null) {
                Class<?> mekanismClass = Class.forName("mekanism.common.Mekanism");
                mekanismPlayerStateField = mekanismClass.getDeclaredField("playerState");
                mekanismPlayerStateField.setAccessible(true);
            }

            Object playerState = mekanismPlayerStateField.get(null);
            if (playerState == null) {
                return;
            }

            // The world handle comes from the runtime class of the current playerState object.
            if (mekanismPlayerStateWorldField == null) {
                mekanismPlayerStateWorldField = playerState.getClass().getDeclaredField("world");
                mekanismPlayerStateWorldField.setAccessible(true);
            }

            Object world = mekanismPlayerStateWorldField.get(playerState);
            // Values of any other type, a server level included, are left untouched.
            if (world instanceof ClientLevel) {
                mekanismPlayerStateWorldField.set(playerState, null);
                LOGGER.info("Cleared Mekanism player-state level during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            mekanismPlayerStateLookupFailed = true;
            if (!mekanismPlayerStateFailureLogged) {
                mekanismPlayerStateFailureLogged = true;
                LOGGER.error("Unable to clear Mekanism player-state level; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Nulls the static inventoryButton field of DogInventoryButton if it is set.
     */
    private static void clearDogInventoryButton(String trigger) {
        if (dogInventoryButtonLookupFailed) {
            return;
        }

        try {
            if (dogInventoryButtonField == null) {
                Class<?> buttonClass = Class.forName("doggytalents.client.screen.widget.DogInventoryButton");
                dogInventoryButtonField = buttonClass.getDeclaredField("inventoryButton");
                dogInventoryButtonField.setAccessible(true);
            }

            if (dogInventoryButtonField.get(null) != null) {
                dogInventoryButtonField.set(null, null);
                LOGGER.info("Cleared Doggy Talents inventory-screen button during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            dogInventoryButtonLookupFailed = true;
            if (!dogInventoryButtonFailureLogged) {
                dogInventoryButtonFailureLogged = true;
                LOGGER.error("Unable to clear Doggy Talents inventory-screen button; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Resets the client level, player, main-hand item, buffer source and pose stack on the
     * WorldEventContext singleton.
     */
    private static void clearIceAndFireWorldContext(String trigger) {
        if (iceAndFireWorldContextLookupFailed) {
            return;
        }

        try {
            if (iceAndFireWorldContextInstanceField == null) {
                Class<?> contextClass = Class.forName("com.github.alexthe666.iceandfire.pathfinding.raycoms.WorldEventContext");
                iceAndFireWorldContextInstanceField = contextClass.getDeclaredField("INSTANCE");
                iceAndFireWorldContextLevelField = contextClass.getDeclaredField("clientLevel");
                iceAndFireWorldContextPlayerField = contextClass.getDeclaredField("clientPlayer");
                iceAndFireWorldContextMainHandField = contextClass.getDeclaredField("mainHandItem");
                iceAndFireWorldContextBufferField = contextClass.getDeclaredField("bufferSource");
                iceAndFireWorldContextPoseStackField = contextClass.getDeclaredField("poseStack");
                iceAndFireWorldContextInstanceField.setAccessible(true);
                iceAndFireWorldContextLevelField.setAccessible(true);
                iceAndFireWorldContextPlayerField.setAccessible(true);
                iceAndFireWorldContextMainHandField.setAccessible(true);
                iceAndFireWorldContextBufferField.setAccessible(true);
                iceAndFireWorldContextPoseStackField.setAccessible(true);
            }

            Object context = iceAndFireWorldContextInstanceField.get(null);
            if (context == null) {
                return;
            }

            // The main-hand value is read separately so it can be pattern-matched in the test
            // below.
            Object mainHand = iceAndFireWorldContextMainHandField.get(context);
            // The && binds tighter than ||, so a main-hand value counts as a change only when it
            // is an ItemStack other than the constant. A null main hand does not count.
            boolean changed = iceAndFireWorldContextLevelField.get(context) != null
                    || iceAndFireWorldContextPlayerField.get(context) != null
                    || mainHand instanceof ItemStack stack && stack != ItemStack.f_41583_
                    || iceAndFireWorldContextBufferField.get(context) != null
                    || iceAndFireWorldContextPoseStackField.get(context) != null;

            // All five writes happen whether or not anything changed. The main hand gets the
            // ItemStack.f_41583_ constant and the rest get null.
            iceAndFireWorldContextLevelField.set(context, null);
            iceAndFireWorldContextPlayerField.set(context, null);
            iceAndFireWorldContextMainHandField.set(context, ItemStack.f_41583_);
            iceAndFireWorldContextBufferField.set(context, null);
            iceAndFireWorldContextPoseStackField.set(context, null);
            if (changed) {
                LOGGER.info("Cleared Ice and Fire client world-render context during {}", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            iceAndFireWorldContextLookupFailed = true;
            if (!iceAndFireWorldContextFailureLogged) {
                iceAndFireWorldContextFailureLogged = true;
                LOGGER.error("Unable to clear Ice and Fire client world-render context; reconnect leak protection is incomplete", exception);
            }
        }
    }

    /**
     * Searches the dispatcher returned by Minecraft's m_91290_ for ElytraLayer objects inside its
     * renderers, and nulls their livingEntity field.
     */
    private static void clearApoliElytraRenderCache(String trigger) {
        // A null dispatcher skips the step quietly. Only exceptions set the failure flag.
        if (apoliElytraLookupFailed || Minecraft.m_91087_().m_91290_() == null) {
            return;
        }

        try {
            Object dispatcher = Minecraft.m_91087_().m_91290_();
            int cleared = 0;
            // Scan every renderer map on the dispatcher for elytra layers holding a cached entity.
            for (Field dispatcherField : dispatcher.getClass().getDeclaredFields()) {
                // Only fields whose declared type is a Map are examined, and only those declared
                // on the dispatcher's own runtime class.
                if (!Map.class.isAssignableFrom(dispatcherField.getType())) {
                    continue;
                }
                dispatcherField.setAccessible(true);
                Object mapValue = dispatcherField.get(dispatcher);
                // A Map-typed field that holds null is skipped.
                if (!(mapValue instanceof Map<?, ?> rendererMap)) {
                    continue;
                }
                for (Object renderer : rendererMap.values()) {
                    if (renderer == null) {
                        continue;
                    }
                    // Each renderer's class chain is walked up to Object, so layer collections
                    // declared on superclasses are found too.
                    for (Class<?> rendererClass = renderer.getClass(); rendererClass != null; rendererClass = rendererClass.getSuperclass()) {
                        for (Field rendererField : rendererClass.getDeclaredFields()) {
                            // Any field whose declared type is Iterable is treated as a possible
                            // layer list and iterated. Fields of other types are ignored.
                            if (!Iterable.class.isAssignableFrom(rendererField.getType())) {
                                continue;
                            }
                            rendererField.setAccessible(true);
                            Object iterableValue = rendererField.get(renderer);
                            if (!(iterableValue instanceof Iterable<?> layers)) {
                                continue;
                            }
                            for (Object layer : layers) {
                                // The exact class-name check skips subclasses of ElytraLayer.
                                if (layer == null || !layer.getClass().getName().equals("net.minecraft.client.renderer.entity.layers.ElytraLayer")) {
                                    continue;
                                }
                                // The livingEntity handle is taken from the first matching layer's
                                // class. It works for all later matches because the name check
                                // pins them to that same class.
                                if (apoliElytraLivingEntityField == null) {
                                    apoliElytraLivingEntityField = layer.getClass().getDeclaredField("livingEntity");
                                    apoliElytraLivingEntityField.setAccessible(true);
                                }
                                // Only layers with a set entity are counted. For example, two
                                // matching layers with one entity set log "1 ... entry".
                                if (apoliElytraLivingEntityField.get(layer) != null) {
                                    apoliElytraLivingEntityField.set(layer, null);
                                    cleared++;
                                }
                            }
                        }
                    }
                }
            }
            if (cleared > 0) {
                LOGGER.info("Cleared {} Apoli elytra-render entr{} during {}", cleared, cleared == 1 ? "y" : "ies", trigger);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // An exception anywhere in the nested walk, for example from a setAccessible call the
            // module system refuses, turns the whole step off.
            apoliElytraLookupFailed = true;
            if (!apoliElytraFailureLogged) {
                apoliElytraFailureLogged = true;
                LOGGER.error("Unable to clear Apoli elytra-render entity cache; reconnect leak protection is incomplete", exception);
            }
        }
    }
}
