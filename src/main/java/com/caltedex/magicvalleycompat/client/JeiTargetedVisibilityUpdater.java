/*
 * Contract for applying a batch of hidden ingredients in steps: begin with the batch, process
 * slices until one returns true, then finish, or cancel midway.
 */
package com.caltedex.magicvalleycompat.client;

import java.util.Collection;

public interface JeiTargetedVisibilityUpdater {
    void magicValleyCompat$beginHiddenIngredientUpdate(Collection<?> hiddenIngredients);

    boolean magicValleyCompat$processHiddenIngredientSlice(long deadlineNanos, int maximumElements);

    /**
     * The scheduler treats a negative result as a request for a full refresh.
     */
    int magicValleyCompat$finishHiddenIngredientUpdate();

    void magicValleyCompat$cancelHiddenIngredientUpdate();
}
