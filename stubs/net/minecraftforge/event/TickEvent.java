// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.event;
public class TickEvent {
    public final Phase phase;

    protected TickEvent(Phase phase) { this.phase = phase; }

    public enum Phase { START, END }

    public static final class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
