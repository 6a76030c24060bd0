// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.common;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Values read from a TOML file; a missing file is written with comments and defaults. */
public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            try { config.load(); }
            catch (RuntimeException e) { System.out.println("[config] WARN " + file + " is unreadable (" + e.getMessage() + "); using defaults"); config.clear(); }
            for (ConfigValue<?> value : values) value.load(config, file);
            config.save();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final String comment;
        private final T fallback;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, String comment, T fallback, Function<Object, T> reader) { this.path = path; this.comment = comment; this.fallback = fallback; this.reader = reader; }

        @Override public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return value;
        }

        private void load(CommentedFileConfig config, Path file) {
            Object raw = config.get(path);
            value = raw == null ? null : reader.apply(raw);
            // A value that is out of range or of the wrong type is replaced by the default here.
            // Forge instead clamps an out-of-range number to the nearer bound.
            if (value == null) {
                if (raw != null) System.out.println("[config] WARN " + file + ": " + String.join(".", path) + " = " + raw + " is invalid; using default " + fallback);
                value = fallback;
            }
            config.set(path, value);
            config.setComment(path, comment);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int fallback, int min, int max) {
            super(path, comment, fallback, raw -> raw instanceof Integer i && i >= min && i <= max ? i : null);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, double fallback, double min, double max) {
            super(path, comment, fallback, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }

    public static final class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        public Builder comment(String comment) { this.comment = comment; return this; }

        public IntValue defineInRange(String name, int fallback, int min, int max) { return add(new IntValue(path(name), note(min, max), fallback, min, max)); }
        public DoubleValue defineInRange(String name, double fallback, double min, double max) { return add(new DoubleValue(path(name), note(min, max), fallback, min, max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }

        private List<String> path(String name) { List<String> path = new ArrayList<>(section); path.add(name); return path; }
        private String note(Object min, Object max) { String text = " " + comment + "\n Range: " + min + " ~ " + max; comment = ""; return text; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }
}
