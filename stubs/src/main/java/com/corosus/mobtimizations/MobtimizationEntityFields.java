// Stand-in for Mobtimizations: fields the mod adds to every mob, here the cached player-in-range flag.
package com.corosus.mobtimizations;

public interface MobtimizationEntityFields {
    boolean isplayerInRange();
}
