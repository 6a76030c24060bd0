// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.gametest;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.gametest.GameTestHolder;

/** Runs every @GameTest method of the loaded mods' @GameTestHolder classes. */
public final class Main {
    public static void main(String[] args) throws Exception {
        System.exit(run(new MinecraftServer(Path.of("run"), Dist.DEDICATED_SERVER)) > 0 ? 1 : 0);
    }

    /** Prints a line per test and the totals; returns the number that failed. */
    public static int run(MinecraftServer server) throws ReflectiveOperationException {
        int passed = 0, failed = 0;
        for (Class<?> holder : ModLoader.classes()) {
            if (!holder.isAnnotationPresent(GameTestHolder.class)) continue;
            for (Method test : Arrays.stream(holder.getDeclaredMethods()).sorted(Comparator.comparing(Method::getName)).toList()) {
                if (!test.isAnnotationPresent(GameTest.class)) continue;
                String name = holder.getAnnotation(GameTestHolder.class).value() + "." + test.getName();
                GameTestHelper helper = new GameTestHelper(server.overworld());
                try {
                    // Each test runs once and synchronously, with no template structure or tick
                    // loop, so timeoutTicks is ignored and succeed must be called before the
                    // method returns; Minecraft instead ticks a test until it succeeds or times
                    // out.
                    test.invoke(null, helper);
                    if (!helper.hasSucceeded()) throw new InvocationTargetException(new IllegalStateException("did not succeed"));
                    System.out.println("PASS " + name);
                    passed++;
                } catch (InvocationTargetException e) {
                    System.out.println("FAIL " + name + ": " + e.getCause().getMessage());
                    failed++;
                }
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return failed;
    }
}
