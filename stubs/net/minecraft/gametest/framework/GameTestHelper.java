// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.gametest.framework;
import net.minecraft.server.level.ServerLevel;

public final class GameTestHelper {
    private final ServerLevel level;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level) { this.level = level; }
    public ServerLevel getLevel() { return level; }
    public void assertTrue(boolean condition, String message) { if (!condition) throw new IllegalStateException(message); }
    public void succeed() { succeeded = true; }
    public boolean hasSucceeded() { return succeeded; }
}
