// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.main;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.minecraft.client.server.IntegratedServer;

/** The client with its integrated server: loads the mod and its client side, joins Dev and runs console lines. */
public final class Main {
    public static void main(String[] args) throws Exception {
        new IntegratedServer(Path.of("run")).console(new BufferedReader(new InputStreamReader(System.in)));
    }
}
