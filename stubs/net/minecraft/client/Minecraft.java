// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client;
import java.io.File;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import com.mojang.blaze3d.pipeline.RenderTarget;

public final class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final File gameDirectory;
    public LocalPlayer player;
    public ClientLevel level;
    public Object screen;
    private final IntegratedServer server;
    private final RenderTarget mainRenderTarget = new RenderTarget();

    public Minecraft(IntegratedServer server, File gameDirectory) { this.server = server; this.gameDirectory = gameDirectory; instance = this; }

    public static Minecraft getInstance() { return instance; }
    public IntegratedServer getSingleplayerServer() { return server; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    /**
     * Only stores the screen; the game also closes the old screen and sets up the new one.
     */
    public void setScreen(Object screen) { this.screen = screen; }
    /** Ends the run; the server saves on the way out. */
    public void stop() { server.halt(); }

    public static final class Options { public boolean hideGui; }
}
