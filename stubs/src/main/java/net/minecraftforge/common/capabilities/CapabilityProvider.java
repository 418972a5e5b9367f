// Stand-in for Forge: base of objects carrying attached capability providers (ItemStack, Entity...).
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityProvider<B extends ICapabilityProvider> implements ICapabilityProvider {
    private final List<ICapabilityProvider> attached = new ArrayList<>();

    /** What an AttachCapabilitiesEvent would add: each attached provider is asked in turn. */
    public void attachCapability(ICapabilityProvider provider) {
        attached.add(provider);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        for (ICapabilityProvider provider : attached) {
            LazyOptional<T> value = provider.getCapability(capability, side);
            if (value.isPresent()) {
                return value;
            }
        }
        return LazyOptional.empty();
    }
}
