// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.nbt;
import com.mojang.serialization.Codec;
import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Named values (byte, int, double, string, compound), written as gzip NBT. */
public final class CompoundTag implements ValueInput, ValueOutput {
    public static final Codec<CompoundTag> CODEC = new Codec<>(Function.identity(), Function.identity());
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public Set<String> keySet() { return tags.keySet(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public void remove(String key) { tags.remove(key); }
    public void put(String key, CompoundTag value) { tags.put(key, value); }
    @Override public void putInt(String key, int value) { tags.put(key, value); }
    @Override public void putDouble(String key, double value) { tags.put(key, value); }
    @Override public void putString(String key, String value) { tags.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    /**
     * Only a stored Integer matches here, so a byte or double under the key gives the fallback,
     * whereas Minecraft reads any numeric tag as an int.
     */
    @Override public int getIntOr(String key, int fallback) { return tags.get(key) instanceof Integer value ? value : fallback; }
    @Override public double getDoubleOr(String key, double fallback) { return tags.get(key) instanceof Double value ? value : fallback; }
    @Override public String getStringOr(String key, String fallback) { return tags.get(key) instanceof String value ? value : fallback; }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return tags.get(key) instanceof Byte value ? value != 0 : fallback; }
    public Optional<CompoundTag> getCompound(String key) { return tags.get(key) instanceof CompoundTag value ? Optional.of(value) : Optional.empty(); }
    public CompoundTag getCompoundOrEmpty(String key) { return getCompound(key).orElseGet(CompoundTag::new); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && tags.equals(tag.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() {
        StringJoiner out = new StringJoiner(",", "{", "}");
        // Strings are quoted without escaping here, while Minecraft's SNBT output escapes quotes
        // inside them.
        tags.forEach((key, value) -> out.add(key + ":" + (value instanceof String ? "\"" + value + "\"" : value + (value instanceof Byte ? "b" : value instanceof Double ? "d" : ""))));
        return out.toString();
    }

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Not a compound tag: " + file);
            in.readUTF();
            return readBody(in);
        }
    }

    public void write(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            writeBody(out);
        }
    }

    private static CompoundTag readBody(DataInputStream in) throws IOException {
        CompoundTag tag = new CompoundTag();
        // Only byte, int, double, string and compound tags are read; shorts, longs, floats, lists
        // and arrays, which Minecraft supports, throw IOException here.
        for (int type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            tag.tags.put(key, switch (type) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 6 -> in.readDouble();
                case 8 -> in.readUTF();
                case 10 -> readBody(in);
                default -> throw new IOException("Unsupported tag type " + type);
            });
        }
        return tag;
    }

    private void writeBody(DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            Object value = entry.getValue();
            out.writeByte(value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Double ? 6 : value instanceof String ? 8 : 10);
            out.writeUTF(entry.getKey());
            if (value instanceof Byte b) out.writeByte(b);
            else if (value instanceof Integer i) out.writeInt(i);
            else if (value instanceof Double d) out.writeDouble(d);
            else if (value instanceof String s) out.writeUTF(s);
            else ((CompoundTag) value).writeBody(out);
        }
        out.writeByte(0);
    }
}
