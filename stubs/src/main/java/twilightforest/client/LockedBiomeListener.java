// Stand-in for Twilight Forest: client tick listener that reads the progression restrictions registry.
package twilightforest.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.TickEvent;

public class LockedBiomeListener {
    private static final ResourceKey<Registry<Object>> RESTRICTIONS =
            ResourceKey.m_135788_(new ResourceLocation("twilight", "restrictions"));
    private static int knownRestrictions;

    public static void clientTick(TickEvent.ClientTickEvent event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        // registryOrThrow: a server that did not send Twilight's restrictions makes this throw.
        knownRestrictions = level.m_9598_().m_175515_(RESTRICTIONS).m_13562_();
    }
}
