// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.storage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Saved data by type, read from and written to world/data/<id>.dat. */
public final class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> loaded = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, ignored -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            // Decodes the data tag without running the type's DataFixTypes upgrade, unlike
            // Minecraft.
            try { return type.codec().decoder().apply(CompoundTag.read(file).getCompoundOrEmpty("data")); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    @SuppressWarnings("unchecked")
    public void save() throws IOException {
        for (Map.Entry<SavedDataType<?>, SavedData> entry : loaded.entrySet()) {
            // Nothing here clears the dirty flag after writing, so data stays dirty and is
            // rewritten on every save, unlike Minecraft.
            if (!entry.getValue().isDirty()) continue;
            CompoundTag root = new CompoundTag();
            root.put("data", ((SavedDataType<SavedData>) entry.getKey()).codec().encoder().apply(entry.getValue()));
            root.write(file(entry.getKey()));
        }
    }

    private Path file(SavedDataType<?> type) { return folder.resolve(type.id().getPath() + ".dat"); }
}
