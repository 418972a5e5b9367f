/*
 * Intercepts JEICustomPlugin.findAllStoneWorkOutputs at its head. When reflection into Industrial
 * Foregoing's stonework classes works, it builds the result with StoneWorkPathExpander and cancels
 * the original. Reflection handles are resolved lazily once, under double-checked locking, and
 * cached in a ReflectionState together with the action list minus "none" actions. A reflection
 * failure is remembered and never retried. Each expanded path becomes a StoneWorkCategory wrapper
 * made through the cached constructor. A RuntimeException thrown before the return value is set
 * lets the original method run, and only the first such failure is logged.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.mojang.logging.LogUtils;
import com.caltedex.magicvalleycompat.client.StoneWorkPathExpander;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces Industrial Foregoing's stonework JEI expansion with a prefix-reusing
 * implementation. If its internals cannot be reached reflectively, or the
 * expansion fails, the original expansion runs instead.
 */
@Pseudo
@Mixin(targets = "com.buuz135.industrial.plugin.jei.JEICustomPlugin", remap = false)
public abstract class IndustrialForegoingStoneWorkExpansionMixin {

    @Unique
    private static final Logger MAGIC_VALLEY_LOGGER = LogUtils.getLogger();

    /**
     * Volatile so a state published under the lock is seen by other threads on the lock-free fast
     * path.
     */
    @Unique
    private static volatile ReflectionState magicValleyCompat$reflection;

    /**
     * Sticky: once set, every later call returns null straight away and the original expansion is
     * used for the rest of the run.
     */
    @Unique
    private static volatile boolean magicValleyCompat$reflectionFailed;

    /**
     * Covers only expansion failures, not reflection failures, and keeps the warning to one per
     * run.
     */
    @Unique
    private static volatile boolean magicValleyCompat$reportedFailure;

    @Inject(method = "findAllStoneWorkOutputs", at = @At("HEAD"), cancellable = true, require = 0)
    private void magicValleyCompat$expandStoneWorkPathsOnce(ItemStack parent, List<?> usedModes,
                                                            CallbackInfoReturnable<List<?>> cir) {
        // Null means the internals could not be reached; returning without touching cir lets the
        // original method run.
        ReflectionState reflection = magicValleyCompat$getReflection();
        if (reflection == null) {
            return;
        }

        long started = System.nanoTime();
        try {
            // The caller's modes are copied into a mutable starting list so the expander never
            // works on the caller's list.
            List<Object> initialActions = new ArrayList<>(usedModes);
            // Immutable shared list built once during reflection setup; the same instance serves
            // every call.
            List<Object> allActions = reflection.availableActions();
            // The expander reuses prefixes. Empty outputs end a path, stacks are copied before
            // each action, and the final argument 4 caps every path at four actions.
            List<StoneWorkPathExpander.Path<ItemStack, Object>> paths = StoneWorkPathExpander.expand(
                    parent,
                    initialActions,
                    allActions,
                    (stack, action) -> reflection.apply(this, stack, action),
                    stack -> !stack.m_41619_(),
                    ItemStack::m_41777_,
                    4
            );

            List<Object> wrappers = new ArrayList<>(paths.size());
            for (StoneWorkPathExpander.Path<ItemStack, Object> path : paths) {
                // Each wrapper gets its own action list and output copy, so wrappers share no
                // mutable state with the expander's paths.
                wrappers.add(reflection.newWrapper(parent, new ArrayList<>(path.actions()),
                        path.output().m_41777_()));
            }
            // Setting a value on a cancellable callback cancels the original method, so its own
            // expansion does not run as well.
            cir.setReturnValue(wrappers);
            // Integer division truncates, so a run of 1,999,999 ns is logged as 1 ms.
            MAGIC_VALLEY_LOGGER.info(
                    "Expanded {} Industrial Foregoing stonework JEI paths with prefix reuse in {} ms",
                    wrappers.size(), (System.nanoTime() - started) / 1_000_000L
            );
        } catch (RuntimeException error) {
            if (!magicValleyCompat$reportedFailure) {
                magicValleyCompat$reportedFailure = true;
                MAGIC_VALLEY_LOGGER.warn(
                        "Industrial Foregoing stonework prefix reuse failed; retaining its original JEI expansion",
                        error
                );
            }
        }
    }

    @Unique
    private static ReflectionState magicValleyCompat$getReflection() {
        ReflectionState cached = magicValleyCompat$reflection;
        // Fast path without locking; when the failure flag is set, cached is null and null is
        // returned.
        if (cached != null || magicValleyCompat$reflectionFailed) {
            return cached;
        }

        synchronized (IndustrialForegoingStoneWorkExpansionMixin.class) {
            // Checked again under the lock because another thread may have finished setup or
            // failed while this one waited.
            cached = magicValleyCompat$reflection;
            if (cached != null || magicValleyCompat$reflectionFailed) {
                return cached;
            }

            try {
                Class<?> actionClass = Class.forName(
                        "com.buuz135.industrial.block.resourceproduction.tile."
                                + "MaterialStoneWorkFactoryTile$StoneWorkAction");
                Class<?> tileClass = Class.forName(
                        "com.buuz135.industrial.block.resourceproduction.tile.MaterialStoneWorkFactoryTile");
                Class<?> wrapperClass = Class.forName(
                        "com.buuz135.industrial.plugin.jei.category.StoneWorkCategory$Wrapper");

                Field actionsField = tileClass.getDeclaredField("ACTION_RECIPES");
                actionsField.setAccessible(true);
                Method getAction = actionClass.getDeclaredMethod("getAction");
                getAction.setAccessible(true);

                Class<?> pluginClass = Class.forName("com.buuz135.industrial.plugin.jei.JEICustomPlugin");
                Method applyAction = pluginClass.getDeclaredMethod(
                        "getStoneWorkOutputFrom", ItemStack.class, actionClass);
                applyAction.setAccessible(true);

                Constructor<?> wrapper = wrapperClass.getDeclaredConstructor(
                        ItemStack.class, List.class, ItemStack.class);
                wrapper.setAccessible(true);

                // The field is static, hence get(null); its array element type is only known at
                // run time, so java.lang.reflect.Array reads it.
                Object actions = actionsField.get(null);
                List<Object> available = new ArrayList<>();
                for (int index = 0; index < Array.getLength(actions); index++) {
                    Object action = Array.get(actions, index);
                    // Compared as "none".equals(...), so an action whose getAction returns null is
                    // kept rather than throwing.
                    if (!"none".equals(getAction.invoke(action))) {
                        available.add(action);
                    }
                }

                // Published only after every handle and the full action list are ready, so readers
                // never see a partial state.
                cached = new ReflectionState(applyAction, wrapper, List.copyOf(available));
                magicValleyCompat$reflection = cached;
                return cached;
            } catch (ReflectiveOperationException | LinkageError error) {
                magicValleyCompat$reflectionFailed = true;
                MAGIC_VALLEY_LOGGER.warn(
                        "Industrial Foregoing stonework internals changed; retaining its original JEI expansion",
                        error
                );
                return null;
            }
        }
    }

    @Unique
    private record ReflectionState(Method applyOne, Constructor<?> wrapper,
                                   List<Object> availableActions) {

        /**
         * Checked reflection exceptions are rethrown as IllegalStateException so they reach the
         * RuntimeException catch and fall back to the original expansion.
         */
        private ItemStack apply(Object plugin, ItemStack input, Object action) {
            try {
                return (ItemStack) applyOne.invoke(plugin, input, action);
            } catch (ReflectiveOperationException error) {
                throw new IllegalStateException(error);
            }
        }

        /**
         * Same wrapping as apply, so a failed construction also falls back instead of escaping.
         */
        private Object newWrapper(ItemStack input, List<Object> actions, ItemStack output) {
            try {
                return wrapper.newInstance(input, actions, output);
            } catch (ReflectiveOperationException error) {
                throw new IllegalStateException(error);
            }
        }
    }
}
