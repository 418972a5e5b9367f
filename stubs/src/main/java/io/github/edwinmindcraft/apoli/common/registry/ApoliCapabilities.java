// Stand-in for Apoli (Forge port): the capabilities Apoli registers.
package io.github.edwinmindcraft.apoli.common.registry;

import io.github.apace100.apoli.access.EntityLinkedItemStack;

import net.minecraftforge.common.capabilities.Capability;

public class ApoliCapabilities {
    public static final Capability<EntityLinkedItemStack> ENTITY_LINKED_ITEM_STACK =
            new Capability<>("apoli:entity_linked_item_stack");
}
