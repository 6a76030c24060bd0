package dev.prirofen.adaptivehostiles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

/**
 * A server start (or the client start's integrated server) in a folder, driven by console lines.
 */
public final class Session implements AutoCloseable {
    public final MinecraftServer server;

    private Session(MinecraftServer server) {
        this.server = server;
    }

    public static Session server(Path dir) throws IOException {
        return new Session(new MinecraftServer(dir, Dist.DEDICATED_SERVER));
    }

    public static Session client(Path dir) throws IOException {
        return new Session(new IntegratedServer(dir));
    }

    /** Runs the console lines and returns what they printed. */
    public String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                server.line(line);
            }
        });
    }

    /** Summons the entity and returns its number. */
    public int summon(String line) {
        Matcher number = Pattern.compile("Summoned #(\\d+)").matcher(run("summon " + line));
        if (!number.find()) {
            throw new IllegalStateException("nothing summoned: " + line);
        }
        return Integer.parseInt(number.group(1));
    }

    /** The number of the first listed entity whose line holds the text. */
    public int find(String text) {
        String line = run("entities").lines().filter(entry -> entry.contains(text)).findFirst().orElseThrow();
        return Integer.parseInt(line.substring(1, line.indexOf(' ')));
    }

    /** The output line about entity n in the entities listing. */
    public String entity(int n) {
        return run("entities").lines().filter(line -> line.startsWith("#" + n + " ")).findFirst().orElse("");
    }

    public static String capture(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        capture(() -> {
            try {
                server.stop();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
