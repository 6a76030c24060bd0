// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.server;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.minecraftforge.api.distmarker.Dist;

/** The dedicated server: loads the mod, joins Dev and runs console lines from standard input. */
public final class Main {
    public static void main(String[] args) throws Exception {
        new MinecraftServer(Path.of("run"), Dist.DEDICATED_SERVER).console(new BufferedReader(new InputStreamReader(System.in)));
    }
}
