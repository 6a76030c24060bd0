// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.core;
import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) { this.key = key; }
    public ResourceKey<Registry<T>> key() { return key; }
    /**
     * A duplicate id silently replaces the earlier value here, whereas Minecraft throws.
     */
    public <V extends T> V register(Identifier id, V value) { byId.put(id, value); ids.put(value, id); return value; }
    public T getValue(Identifier id) { return byId.get(id); }
    public Identifier getKey(T value) { return ids.get(value); }
    public Collection<T> getValues() { return byId.values(); }
}
