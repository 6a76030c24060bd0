// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.fml;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** Finds the mods through META-INF/mods.toml, builds them, registers their subscribers and entries, and loads lang and data. */
public final class ModLoader {
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static final List<Class<?>> CLASSES = new ArrayList<>();
    private static final Map<String, BusGroup> BUSES = new LinkedHashMap<>();
    private static final Set<Class<?>> SUBSCRIBED = new HashSet<>();

    public static List<Class<?>> classes() { return CLASSES; }

    /** Loads the mods once per run; later calls only add the subscribers of another side. */
    public static synchronized void load(Dist dist) throws IOException {
        // Each call can add the subscribers of another Dist in the same run, while Forge loads for
        // a single dist per process and registers only that dist's subscribers.
        boolean first = BUSES.isEmpty();
        if (first) construct();
        for (Class<?> type : CLASSES) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist) && SUBSCRIBED.add(type))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? BUSES.get(subscriber.modid()) : BusGroup.DEFAULT).register(type);
        }
        if (!first) return;
        for (Registry<?> registry : BuiltInRegistries.ORDER) BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        BUSES.values().forEach(bus -> bus.post(new EntityAttributeCreationEvent()));
        report();
    }

    public static Collection<BusGroup> modBuses() { return BUSES.values(); }

    /** Reads each registered config from the folder, writing missing files. */
    public static void loadConfigs(Path folder) throws IOException {
        // Every config type, SERVER included, loads from this one folder when this is called,
        // while Forge loads server configs per world from its serverconfig folder when the server
        // starts.
        Files.createDirectories(folder);
        for (ModConfig config : CONFIGS) config.spec().load(folder.resolve(config.fileName()));
    }

    private static void construct() throws IOException {
        BuiltInRegistries.bootstrap();
        List<String> mods = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (Reader reader = new InputStreamReader(url.openStream())) {
                for (Config mod : new TomlParser().parse(reader).<List<Config>>get("mods")) mods.add(mod.get("modId"));
            }
            scan(URI.create(url.toString().replace("META-INF/mods.toml", "")));
        }
        for (Class<?> type : CLASSES) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !mods.contains(mod.value())) continue;
            BusGroup bus = new BusGroup();
            BUSES.put(mod.value(), bus);
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(mod.value(), bus));
            try { type.getConstructor().newInstance(); }
            catch (ReflectiveOperationException e) { throw new IllegalStateException("Could not build mod " + mod.value(), e); }
        }
    }

    private static void scan(URI root) throws IOException {
        Path base = Path.of(root);
        try (Stream<Path> files = Files.walk(base)) {
            for (Path file : files.sorted().toList()) {
                String name = base.relativize(file).toString().replace('\\', '/');
                String[] parts = name.split("/");
                if (name.endsWith(".class") && !name.contains("-")) {
                    try { CLASSES.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader())); }
                    catch (ClassNotFoundException e) { throw new IOException(e); }
                } else if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
                    // Only en_us files are read, once, into one shared map, while Minecraft loads
                    // the selected language's files from resource packs on the client.
                    json(file).entrySet().forEach(entry -> Language.ENTRIES.put(entry.getKey(), entry.getValue().getAsString()));
                } else if (name.matches("data/[^/]+/(recipe|loot_table)/.+\\.json")) {
                    Identifier id = Identifier.fromNamespaceAndPath(parts[1], name.substring(7 + parts[1].length() + parts[2].length(), name.length() - 5));
                    // Recipes and loot tables are read once at load time, while Minecraft loads
                    // them from data packs when a server starts or reloads.
                    if (parts[2].equals("recipe")) RecipeManager.RECIPES.put(id, json(file));
                    else LootTable.TABLES.put(id, new LootTable(json(file)));
                }
            }
        }
    }

    private static JsonObject json(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) { return JsonParser.parseReader(reader).getAsJsonObject(); }
    }

    private static void report() {
        for (String mod : BUSES.keySet()) {
            System.out.println("[loader] " + mod + ": " + count(BuiltInRegistries.BLOCK, mod) + " blocks, " + count(BuiltInRegistries.ITEM, mod) + " items, "
                + count(BuiltInRegistries.ENTITY_TYPE, mod) + " entity types, " + count(BuiltInRegistries.CREATIVE_MODE_TAB, mod) + " creative tabs, "
                + count(BuiltInRegistries.SOUND_EVENT, mod) + " sound events");
            for (EntityType<?> type : entries(BuiltInRegistries.ENTITY_TYPE, mod))
                System.out.println("[loader] entity " + type + " attributes " + (type.attributes == null ? "none" : type.attributes.values().entrySet().stream()
                    .map(entry -> entry.getKey().value().id() + "=" + entry.getValue()).sorted().collect(Collectors.joining(", "))));
            for (CreativeModeTab tab : entries(BuiltInRegistries.CREATIVE_MODE_TAB, mod))
                System.out.println("[loader] creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\": "
                    + tab.getDisplayItems().stream().map(stack -> stack.getItem().toString()).collect(Collectors.joining(", ")));
        }
        System.out.println("[loader] data: " + RecipeManager.RECIPES.size() + " recipes, " + LootTable.TABLES.size() + " loot tables, " + Language.ENTRIES.size() + " translations");
    }

    private static <T> List<T> entries(Registry<T> registry, String namespace) { return registry.getValues().stream().filter(value -> registry.getKey(value).getNamespace().equals(namespace)).toList(); }
    private static long count(Registry<?> registry, String namespace) { return entries(registry, namespace).size(); }
}
