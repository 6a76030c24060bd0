// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.eventbus.api.bus;
import java.util.function.Consumer;

public record EventBus<T>(BusGroup group, Class<T> type) {
    public void addListener(Consumer<T> listener) { group.addListener(type, listener); }
}
