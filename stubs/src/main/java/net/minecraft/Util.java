// Stand-in for Minecraft: Util, the game's millisecond clock.
package net.minecraft;

import java.util.function.LongSupplier;

public final class Util {
    /** timeSource: nanosecond clock behind getMillis; replaceable, as in vanilla. */
    public static LongSupplier f_137440_ = System::nanoTime;

    private Util() {
    }

    /** getMillis */
    public static long m_137550_() {
        return f_137440_.getAsLong() / 1_000_000L;
    }
}
