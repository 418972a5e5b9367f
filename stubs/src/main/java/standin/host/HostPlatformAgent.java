// Stand-in host: the platform agent that tells Mixin which side this process runs as.
package standin.host;

import java.util.Collection;
import java.util.List;

import net.minecraftforge.fml.loading.FMLEnvironment;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class HostPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return FMLEnvironment.dist.isClient() ? "CLIENT" : "SERVER";
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        // No containers are offered, so configs come only from the agent's Mixins.addConfiguration
        // calls.
        return List.of();
    }
}
