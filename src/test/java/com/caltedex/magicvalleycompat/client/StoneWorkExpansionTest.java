package com.caltedex.magicvalleycompat.client;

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
    private static int steps;

    @Test
    void j34StoneWorkPathsMatchTheRecursionWithEachPrefixComputedOnce() {
        List<Item> items = List.of(new Item(new Item.Properties()), new Item(new Item.Properties()), new Item(new Item.Properties()));
        MaterialStoneWorkFactoryTile.ACTION_RECIPES = new StoneWorkAction[] {action("none"),
                action("smelt").addResult(items.get(0), new ItemStack(items.get(1))),
                action("crush").addResult(items.get(1), new ItemStack(items.get(2))),
                action("grind").addResult(items.get(2), new ItemStack(items.get(0))),
                action("compress").addResult(items.get(0), new ItemStack(items.get(2)))};

        List<String> paths = new JEICustomPlugin().findAllStoneWorkOutputs(new ItemStack(items.get(0)), List.of()).stream()
                .map(wrapper -> wrapper.getModes().stream().map(StoneWorkAction::getAction).collect(Collectors.joining(","))
                        + ">" + items.indexOf(wrapper.getOutput().m_41720_()))
                .toList();
        // The original recursion's paths and order; it replays every prefix from the parent (92 steps here).
        assertEquals(List.of("smelt>1", "smelt,crush>2", "smelt,crush,grind>0", "smelt,crush,grind,smelt>1",
                "smelt,crush,grind,compress>2", "compress>2", "compress,grind>0", "compress,grind,smelt>1",
                "compress,grind,smelt,crush>2", "compress,grind,compress>2", "compress,grind,compress,grind>0"), paths);
        assertEquals(8 * 4, steps);
    }

    private static StoneWorkAction action(String name) {
        return new StoneWorkAction(name) {
            @Override
            public ItemStack work(ItemStack input) {
                steps++;
                return super.work(input);
            }
        };
    }
}
