// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.registries;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    private T value;

    RegistryObject(Identifier id) { this.id = id; }
    void bind(T value) { this.value = value; }
    public Identifier getId() { return id; }
    public boolean isBound() { return value != null; }
    @Override public T get() {
        // Forge's RegistryObject throws NullPointerException here, not IllegalStateException.
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}
