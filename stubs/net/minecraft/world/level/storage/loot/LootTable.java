// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.storage.loot;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Pools of weighted item entries, rolled a number (or uniform min..max) of times, with set_count. */
public final class LootTable {
    public static final Map<Identifier, LootTable> TABLES = new HashMap<>();
    public static final LootTable EMPTY = new LootTable(new JsonObject());
    private final JsonObject json;

    public LootTable(JsonObject json) { this.json = json; }

    public List<ItemStack> getRandomItems(LootParams params) {
        Random random = params.level().getRandom();
        List<ItemStack> result = new ArrayList<>();
        JsonArray pools = json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray();
        // Ignores bonus_rolls, conditions, non-item entry types and quality, unlike Minecraft's
        // loot tables.
        for (JsonElement pool : pools) {
            List<JsonObject> entries = new ArrayList<>();
            pool.getAsJsonObject().getAsJsonArray("entries").forEach(entry -> entries.add(entry.getAsJsonObject()));
            int total = entries.stream().mapToInt(LootTable::weight).sum();
            for (int roll = number(pool.getAsJsonObject().get("rolls"), random); roll > 0 && total > 0; roll--) {
                int pick = random.nextInt(total);
                JsonObject entry = entries.get(0);
                for (JsonObject candidate : entries) if ((pick -= weight(candidate)) < 0) { entry = candidate; break; }
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString()));
                int count = 1;
                // Only minecraft:set_count is applied; other item functions are skipped.
                if (entry.has("functions")) for (JsonElement function : entry.getAsJsonArray("functions"))
                    if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) count = number(function.getAsJsonObject().get("count"), random);
                if (item != null && count > 0) result.add(new ItemStack(item, count));
            }
        }
        return result;
    }

    private static int weight(JsonObject entry) { return entry.has("weight") ? entry.get("weight").getAsInt() : 1; }

    private static int number(JsonElement value, Random random) {
        // Only plain numbers and uniform min/max, both rounded to integers; Minecraft also has
        // other providers such as binomial.
        if (value.isJsonPrimitive()) return Math.round(value.getAsFloat());
        int min = Math.round(value.getAsJsonObject().get("min").getAsFloat()), max = Math.round(value.getAsJsonObject().get("max").getAsFloat());
        return min + random.nextInt(max - min + 1);
    }
}
