// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataSerializers, the shared serializer instances.
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Pose;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    // Serializers are compared by identity; each constant is its own instance with a readable name.
    public static final EntityDataSerializer<Byte> f_135027_ = named("byte");
    public static final EntityDataSerializer<Integer> f_135028_ = named("int");
    public static final EntityDataSerializer<Float> f_135029_ = named("float");
    public static final EntityDataSerializer<Component> f_135031_ = named("component");
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = named("optional_component");
    public static final EntityDataSerializer<Boolean> f_135035_ = named("boolean");
    public static final EntityDataSerializer<Optional<BlockPos>> f_135039_ = named("optional_block_pos");
    public static final EntityDataSerializer<CompoundTag> f_135042_ = named("compound_tag");
    public static final EntityDataSerializer<Pose> f_135045_ = named("pose");
    // Display transforms; the game's joml Vector3f / Quaternionf are held as float component arrays here.
    public static final EntityDataSerializer<float[]> VECTOR3 = named("vector3f");
    public static final EntityDataSerializer<float[]> QUATERNION = named("quaternionf");

    private static <T> EntityDataSerializer<T> named(String name) {
        return new EntityDataSerializer<>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
