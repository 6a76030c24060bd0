// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.resources;
import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new ResourceKey<>(registry.location(), location); }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(String name) { return new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace(name)); }
}
