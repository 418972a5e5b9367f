// Stand-in for Mekanism: More Machine: the item Replicator; its recipe map loads from config, null until then.
package com.jerry.mekmm.common.tile.machine;

import java.util.HashMap;

public class TileEntityReplicator {
    // Item id to the UU-matter amount it costs.
    public static HashMap<String, Integer> customRecipeMap;
}
