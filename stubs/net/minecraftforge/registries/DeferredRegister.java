// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.registries;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/** Entries created and bound when their registry's event fires. */
public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String namespace) { this.registry = registry; this.namespace = namespace; }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) { return new DeferredRegister<>(BuiltInRegistries.byKey(key), namespace); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(namespace, name));
        // Duplicate names and names added after the event are not rejected here, while Forge's
        // DeferredRegister throws for both.
        entries.add(() -> object.bind(registry.register(object.getId(), factory.get())));
        return object;
    }

    public void register(BusGroup bus) {
        // A second call adds the entries again, while Forge throws instead.
        RegisterEvent.getBus(bus).addListener(event -> { if (event.registry() == registry) entries.forEach(Runnable::run); });
    }
}
