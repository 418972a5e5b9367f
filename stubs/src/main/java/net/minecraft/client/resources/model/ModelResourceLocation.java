// Stand-in for Minecraft: a model id with a variant, written namespace:path#variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String f_119232_; // variant

    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.m_135827_(), location.m_135815_());
        this.f_119232_ = variant.toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelResourceLocation location && super.equals(other)
                && f_119232_.equals(location.f_119232_);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + f_119232_.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "#" + f_119232_;
    }
}
