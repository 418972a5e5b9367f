// Stand-in for Oculus (Iris): owns the world rendering pipeline of the loaded shader pack.
package net.irisshaders.iris.pipeline;

import net.minecraft.client.multiplayer.ClientLevel;

public class PipelineManager {
    /** A pipeline built for one level; it keeps that level. */
    public record WorldRenderingPipeline(ClientLevel level) {}

    private WorldRenderingPipeline pipeline;

    public WorldRenderingPipeline preparePipeline(ClientLevel level) {
        if (pipeline == null || pipeline.level() != level) {
            pipeline = new WorldRenderingPipeline(level);
        }
        return pipeline;
    }

    public WorldRenderingPipeline getPipelineNullable() {
        return pipeline;
    }

    public void destroyPipeline() {
        pipeline = null;
    }
}
