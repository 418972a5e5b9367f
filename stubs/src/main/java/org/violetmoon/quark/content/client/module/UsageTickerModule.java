// Stand-in for Quark: the usage ticker, which shows the count of the held and worn items.
package org.violetmoon.quark.content.client.module;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class UsageTickerModule {
    public static class TickerElement {
        private ItemStack currStack = ItemStack.f_41583_;
        private ItemStack currRealStack = ItemStack.f_41583_;
        private int currCount;
        private int liveTicks;
    }

    public static class Client {
        private static final List<TickerElement> elements = new ArrayList<>();
    }
}
