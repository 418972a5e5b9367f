// Stand-in for Ars Nouveau: the scry camera controller and the chunk storage it keeps for the camera view.
package com.hollingsworth.arsnouveau.common.camera;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class CameraController {
    private static Map<ChunkPos, LevelChunk> cameraStorage = new HashMap<>();
}
