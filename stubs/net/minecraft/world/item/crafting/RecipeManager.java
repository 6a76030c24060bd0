// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item.crafting;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The recipes loaded from data/<namespace>/recipe/, by id. */
public final class RecipeManager {
    public static final Map<Identifier, JsonObject> RECIPES = new HashMap<>();

    public Optional<JsonObject> byKey(ResourceKey<JsonObject> key) { return Optional.ofNullable(RECIPES.get(key.location())); }
}
