// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.server.level;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar shown to its players; the console prints it whenever what they see changes. */
public class ServerBossEvent extends BossEvent {
    private static final List<ServerBossEvent> ALL = new ArrayList<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private String shown = "";

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) { super(name); ALL.add(this); }

    public void addPlayer(ServerPlayer player) { players.add(player); }
    public void removePlayer(ServerPlayer player) { players.remove(player); }

    public static void updateAll() {
        for (ServerBossEvent bar : ALL) {
            String now = bar.players.isEmpty() ? "" : bar.name.getString() + " " + Math.round(bar.progress * 100) + "%";
            if (!now.isEmpty() && !now.equals(bar.shown)) System.out.println("[bossbar] " + now);
            bar.shown = now;
        }
    }
}
