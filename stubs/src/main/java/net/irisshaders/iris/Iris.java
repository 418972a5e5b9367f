// Stand-in for Oculus (Iris): the mod class giving access to the pipeline manager.
package net.irisshaders.iris;

import net.irisshaders.iris.pipeline.PipelineManager;

public class Iris {
    private static final PipelineManager pipelineManager = new PipelineManager();

    public static PipelineManager getPipelineManager() {
        return pipelineManager;
    }
}
