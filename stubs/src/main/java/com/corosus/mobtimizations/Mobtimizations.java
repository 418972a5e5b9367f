// Stand-in for Mobtimizations: decides whether a mob's AI runs at reduced rates.
package com.corosus.mobtimizations;

public class Mobtimizations {
    /** Reads the flag cached on the mob; returned as is, it slows mobs exactly when a player is near. */
    public static boolean useReducedRates(MobtimizationEntityFields mob) {
        return mob.isplayerInRange();
    }
}
