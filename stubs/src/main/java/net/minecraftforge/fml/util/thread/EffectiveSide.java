// Stand-in for Forge: the logical side of the calling thread (the integrated server runs on "Server thread").
package net.minecraftforge.fml.util.thread;

import net.minecraftforge.fml.LogicalSide;

public class EffectiveSide {
    public static LogicalSide get() {
        return Thread.currentThread().getName().equals("Server thread") ? LogicalSide.SERVER : LogicalSide.CLIENT;
    }
}
