package dev.prirofen.adaptivehostiles.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Builds a LayerDefinition from a Blockbench model JSON found on the anchor class's classpath. Any
 * failure, including a missing resource, malformed JSON or a missing key, is rethrown as
 * IllegalStateException.
 */
public final class BbModelLayerLoader {
    public static LayerDefinition load(Class<?> anchor, String resource, int width, int height) {
        try (InputStream stream = anchor.getResourceAsStream(resource)) {
            // This throw sits inside the try, so the catch below wraps it as the cause of the
            // outer exception.
            if (stream == null) throw new IllegalStateException("Missing production model: " + resource);
            JsonObject root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, JsonObject> groups = index(root.getAsJsonArray("groups"));
            Map<String, JsonObject> cubes = index(root.getAsJsonArray("elements"));
            MeshDefinition mesh = new MeshDefinition();
            // Only top-level outliner entries whose uuid names a group are added, each under its own
            // name. Any other entry is skipped.
            for (JsonElement element : root.getAsJsonArray("outliner")) {
                JsonObject group = groups.get(element.getAsString());
                if (group != null) addGroup(mesh.getRoot(), group.get("name").getAsString(), group, null, groups, cubes);
            }
            return LayerDefinition.create(mesh, width, height);
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load production model " + resource, exception);
        }
    }

    /**
     * Keys each object by its uuid. If two objects share a uuid, the later one wins.
     */
    private static Map<String, JsonObject> index(JsonArray values) {
        Map<String, JsonObject> result = new HashMap<>();
        for (JsonElement element : values) {
            JsonObject value = element.getAsJsonObject();
            result.put(value.get("uuid").getAsString(), value);
        }
        return result;
    }

    /**
     * A null parentOrigin marks a top-level group. A top-level origin y of 10 gives offset y 14. A
     * child at y 6 under a parent at y 10 gives offset y 4, because positive y points down.
     */
    private static void addGroup(PartDefinition parent, String name, JsonObject group, float[] parentOrigin, Map<String, JsonObject> groups, Map<String, JsonObject> cubes) {
        float[] origin = vector(group.getAsJsonArray("origin"));
        // Blockbench uses Y-up coordinates; model parts use Y-down, with top-level parts offset from 24.
        float x = parentOrigin == null ? origin[0] : origin[0] - parentOrigin[0];
        float y = parentOrigin == null ? 24.0F - origin[1] : parentOrigin[1] - origin[1];
        float z = parentOrigin == null ? origin[2] : origin[2] - parentOrigin[2];
        // A group's rotation is optional. Flipping Y reverses the X and Z rotations.
        float[] rotation = group.has("rotation") ? vector(group.getAsJsonArray("rotation")) : new float[3];
        PartDefinition part = parent.addOrReplaceChild(safe(name), CubeListBuilder.create(), PartPose.offsetAndRotation(x, y, z, radians(-rotation[0]), radians(rotation[1]), radians(-rotation[2])));
        // Counts only the cubes in this group. The index keeps cubes that share a name from
        // replacing each other.
        int cubeIndex = 0;
        for (JsonElement child : group.getAsJsonArray("children")) {
            String uuid = child.getAsString();
            JsonObject childGroup = groups.get(uuid);
            if (childGroup != null) {
                addGroup(part, childGroup.get("name").getAsString(), childGroup, origin, groups, cubes);
                continue;
            }
            JsonObject cube = cubes.get(uuid);
            if (cube != null) addCube(part, cube, origin, cubeIndex++);
        }
    }

    /**
     * Each cube becomes its own child part that pivots on the cube origin. The box is placed
     * relative to that pivot with y flipped, which also reverses the X and Z rotations. For from
     * y 2, to y 6 and origin y 4, the box starts at -2 with height 4.
     */
    private static void addCube(PartDefinition parent, JsonObject cube, float[] groupOrigin, int index) {
        float[] from = vector(cube.getAsJsonArray("from"));
        float[] to = vector(cube.getAsJsonArray("to"));
        float[] origin = vector(cube.getAsJsonArray("origin"));
        float[] rotation = vector(cube.getAsJsonArray("rotation"));
        // Only the first two uv values of the north face set the texture offset. The box layout
        // puts the north face one depth right of and below that offset.
        JsonArray uv = cube.getAsJsonObject("faces").getAsJsonObject("north").getAsJsonArray("uv");
        CubeListBuilder builder = CubeListBuilder.create()
                .texOffs(clamp(uv.get(0).getAsFloat() - (to[2] - from[2])), clamp(uv.get(1).getAsFloat() - (to[2] - from[2])))
                .addBox(from[0] - origin[0], origin[1] - to[1], from[2] - origin[2], to[0] - from[0], to[1] - from[1], to[2] - from[2],
                        new CubeDeformation(cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F));
        parent.addOrReplaceChild("cube_" + index + "_" + safe(cube.get("name").getAsString()), builder,
                PartPose.offsetAndRotation(origin[0] - groupOrigin[0], groupOrigin[1] - origin[1], origin[2] - groupOrigin[2], radians(-rotation[0]), radians(rotation[1]), radians(-rotation[2])));
    }

    private static float[] vector(JsonArray value) { return new float[] {value.get(0).getAsFloat(), value.get(1).getAsFloat(), value.get(2).getAsFloat()}; }
    /**
     * Rounds to the nearest integer and limits the result to 0..511.
     */
    private static int clamp(float value) { return Math.max(0, Math.min(511, Math.round(value))); }
    private static float radians(float value) { return value * Mth.DEG_TO_RAD; }
    /**
     * Lower-cases the name and collapses each run of other characters into one underscore, so
     * "Left Arm!" becomes "left_arm_".
     */
    private static String safe(String value) { return value.toLowerCase().replaceAll("[^a-z0-9_]+", "_"); }
    private BbModelLayerLoader() {}
}
