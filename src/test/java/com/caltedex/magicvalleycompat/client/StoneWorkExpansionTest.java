/*
 * Drives findAllStoneWorkOutputs over five StoneWorkActions that chain three items, counting every
 * work call and making chosen calls throw. "none" has no result, while smelt, crush, grind and
 * compress map item 0 to 1, 1 to 2, 2 to 0 and 0 to 2. One test pins the paths, their order and
 * the number of work calls. The other makes the first call of each run throw and expects the same
 * 11 outputs with a single warning.
 */
package com.caltedex.magicvalleycompat.client;

import static com.caltedex.magicvalleycompat.TestLogs.count;
import static com.caltedex.magicvalleycompat.TestLogs.stderr;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.buuz135.industrial.block.resourceproduction.tile.MaterialStoneWorkFactoryTile;
import com.buuz135.industrial.block.resourceproduction.tile.MaterialStoneWorkFactoryTile.StoneWorkAction;
import com.buuz135.industrial.plugin.jei.JEICustomPlugin;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class StoneWorkExpansionTest {
    /**
     * Counts work calls across all actions; the first test sets it to 0 before its run.
     */
    private static int steps;
    /**
     * Number of upcoming work calls that will throw; each throwing call uses up one.
     */
    private static int failures;

    /**
     * The asserted paths name their outputs by index into this list.
     */
    private static final List<Item> ITEMS = List.of(new Item(new Item.Properties()), new Item(new Item.Properties()), new Item(new Item.Properties()));
    // The mixin reads the actions once per run, so both tests share them.
    private static final StoneWorkAction[] ACTIONS = {action("none"),
            action("smelt").addResult(ITEMS.get(0), new ItemStack(ITEMS.get(1))),
            action("crush").addResult(ITEMS.get(1), new ItemStack(ITEMS.get(2))),
            action("grind").addResult(ITEMS.get(2), new ItemStack(ITEMS.get(0))),
            action("compress").addResult(ITEMS.get(0), new ItemStack(ITEMS.get(2)))};

    /**
     * From item 0, only smelt and compress apply. Paths stop at four actions:
     * smelt,crush,grind,smelt ends at item 1 and is not extended, although crush would apply. The
     * eight paths shorter than four are the root, smelt, compress, smelt,crush, compress,grind and
     * three of length three. Each of them runs four work calls, giving 32 in all.
     */
    @Test
    void j34StoneWorkPathsMatchTheRecursionWithEachPrefixComputedOnce() {
        MaterialStoneWorkFactoryTile.ACTION_RECIPES = ACTIONS;
        steps = 0;

        List<String> paths = new JEICustomPlugin().findAllStoneWorkOutputs(new ItemStack(ITEMS.get(0)), List.of()).stream()
                .map(wrapper -> wrapper.getModes().stream().map(StoneWorkAction::getAction).collect(Collectors.joining(","))
                        + ">" + ITEMS.indexOf(wrapper.getOutput().m_41720_()))
                .toList();
        // The original recursion's paths and order; it replays every prefix from the parent (92 steps here).
        assertEquals(List.of("smelt>1", "smelt,crush>2", "smelt,crush,grind>0", "smelt,crush,grind,smelt>1",
                "smelt,crush,grind,compress>2", "compress>2", "compress,grind>0", "compress,grind,smelt>1",
                "compress,grind,smelt,crush>2", "compress,grind,compress>2", "compress,grind,compress,grind>0"), paths);
        assertEquals(8 * 4, steps);
    }

    /**
     * failures is set to 1 before each call, so both calls start with a throwing step, and both
     * must still return all 11 outputs. The warning appears once across the two calls, not once
     * per call.
     */
    @Test
    void j34FailedExpansionFallsBackToTheOriginalWithOneWarning() {
        MaterialStoneWorkFactoryTile.ACTION_RECIPES = ACTIONS;
        String log = stderr(() -> {
            for (int call = 0; call < 2; call++) {
                failures = 1;
                assertEquals(11, new JEICustomPlugin().findAllStoneWorkOutputs(new ItemStack(ITEMS.get(0)), List.of()).size());
            }
        });
        assertEquals(1, count(log, "prefix reuse failed"));
    }

    /**
     * Counts each call; while failures is positive, it uses one up and throws instead of
     * delegating.
     */
    private static StoneWorkAction action(String name) {
        return new StoneWorkAction(name) {
            @Override
            public ItemStack work(ItemStack input) {
                steps++;
                if (failures > 0) {
                    failures--;
                    throw new IllegalStateException("work failed");
                }
                return super.work(input);
            }
        };
    }
}
