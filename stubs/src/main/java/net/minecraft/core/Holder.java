// Stand-in for Minecraft: Holder, a reference to a (possibly registered) value with its key and tags.
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** isBound */
    boolean m_203633_();

    /** is(ResourceLocation) */
    boolean m_203373_(ResourceLocation id);

    /** is(ResourceKey) */
    boolean m_203565_(ResourceKey<T> key);

    /** is(TagKey) */
    boolean m_203656_(TagKey<T> tag);

    /** tags */
    Stream<TagKey<T>> m_203616_();

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** direct */
    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    /** An unregistered value: no key, no tags. */
    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203633_() {
            return true;
        }

        @Override
        public boolean m_203373_(ResourceLocation id) {
            return false;
        }

        @Override
        public boolean m_203565_(ResourceKey<T> key) {
            return false;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return Stream.empty();
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.empty();
        }
    }

    /** A registry entry: a key, a value bound at registration, and the tags bound by the registry. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** key */
        public ResourceKey<T> m_205785_() {
            return key;
        }

        @Override
        public T m_203334_() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            }
            return value;
        }

        /** bindValue */
        public void m_247654_(T value) {
            // Rebinding is never refused here; the game throws when an intrusive holder is bound
            // to a different value.
            this.value = value;
        }

        /** bindTags */
        public void m_205769_(Collection<TagKey<T>> tags) {
            this.tags = Set.copyOf(tags);
        }

        @Override
        public boolean m_203633_() {
            return value != null;
        }

        @Override
        public boolean m_203373_(ResourceLocation id) {
            return key.m_135782_().equals(id);
        }

        @Override
        public boolean m_203565_(ResourceKey<T> key) {
            return this.key == key;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return tags.stream();
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
