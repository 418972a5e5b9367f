// Stand-in for Minecraft: ClientboundSetEntityDataPacket, synched entity data values for one entity id.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.syncher.SynchedEntityData;

/** f_133143_ = id, f_252502_ = packedItems. */
public record ClientboundSetEntityDataPacket(int f_133143_, List<SynchedEntityData.DataValue<?>> f_252502_) {
}
