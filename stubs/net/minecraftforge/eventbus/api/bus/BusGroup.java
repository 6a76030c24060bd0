// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.eventbus.api.bus;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

/** Listeners by event class; posting reaches the listeners of the event's class and its superclasses. */
public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();
    private final Map<Class<?>, List<Consumer<Object>>> listeners = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(Class<T> type, Consumer<T> listener) { listeners.computeIfAbsent(type, ignored -> new ArrayList<>()).add((Consumer<Object>) listener); }

    /** Adds every static {@link SubscribeEvent} method of the class as a listener of its parameter's type. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            addListener(method.getParameterTypes()[0], event -> {
                try { method.invoke(null, event); }
                catch (InvocationTargetException e) { throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause()); }
                catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            });
        }
    }

    public <T> T post(T event) {
        for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass())
            for (Consumer<Object> listener : List.copyOf(listeners.getOrDefault(type, List.of()))) listener.accept(event);
        return event;
    }
}
