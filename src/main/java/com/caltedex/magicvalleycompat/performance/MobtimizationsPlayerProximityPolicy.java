package com.caltedex.magicvalleycompat.performance;

public final class MobtimizationsPlayerProximityPolicy {

    private MobtimizationsPlayerProximityPolicy() {}

    /**
     * Reduced rates apply only when no player is in range.
     */
    public static boolean useReducedRates(boolean playerInRange) {
        // True exactly when no player is in range.
        return !playerInRange;
    }
}
