/*
 * Builds a model layer from a Blockbench JSON resource. The loader indexes the "groups" and
 * "elements" arrays by uuid, then walks the "outliner" recursively: each group becomes a part
 * posed relative to its parent group's origin, and each cube becomes a child part with its own box
 * and pose. Vertical values are mirrored at every level: a top-level group is measured down from
 * 24, and nested groups and cubes from their parent's origin. Any failure while reading or
 * building is rethrown as an IllegalStateException that names the resource.
 */
package dev.prirofen.adaptivehostiles.client;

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

/** Convert Blockbench cubes into a Minecraft layer definition. */
final class BbModelLayerLoader {
    static LayerDefinition load(String resource) {
        // A path without a leading slash is resolved relative to this class's package. The stream
        // is closed by try-with-resources.
        try (InputStream stream = BbModelLayerLoader.class.getResourceAsStream(resource)) {
            if (stream == null) {
                // This is thrown inside the try, so the catch below wraps it a second time.
                throw new IllegalStateException("Missing production model: " + resource);
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, JsonObject> groups = index(json.getAsJsonArray("groups"));
            Map<String, JsonObject> cubes = index(json.getAsJsonArray("elements"));
            MeshDefinition mesh = new MeshDefinition();
            // Each outliner entry must be a string uuid. Entries that match no group, such as
            // top-level cubes, are skipped.
            for (JsonElement entry : json.getAsJsonArray("outliner")) {
                JsonObject group = groups.get(entry.getAsString());
                if (group != null) {
                    // Every top-level group is added under its own name.
                    addGroup(mesh.m_171576_(), group.get("name").getAsString(), group, null, groups, cubes);
                }
            }
            // The 512 here is consistent with the 0..511 range that clamp puts on texture offsets.
            return LayerDefinition.m_171565_(mesh, 512, 512);
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load production model " + resource, exception);
        }
    }

    /**
     * Each entry needs a "uuid" string. If a uuid repeats, the later entry replaces the earlier
     * one.
     */
    private static Map<String, JsonObject> index(JsonArray values) {
        Map<String, JsonObject> result = new HashMap<>();
        for (JsonElement element : values) {
            JsonObject value = element.getAsJsonObject();
            result.put(value.get("uuid").getAsString(), value);
        }
        return result;
    }

    private static void addGroup(PartDefinition parent, String name, JsonObject group,
            float[] parentOrigin, Map<String, JsonObject> groups, Map<String, JsonObject> cubes) {
        float[] origin = vector(group.getAsJsonArray("origin"));
        // Example: a top-level origin of (0, 10, 0) is posed at (0, 14, 0). A child with origin
        // (2, 6, 1) is then posed at (2, 4, 1), because 10 - 6 = 4.
        float x = parentOrigin == null ? origin[0] : origin[0] - parentOrigin[0];
        float y = parentOrigin == null ? 24.0F - origin[1] : parentOrigin[1] - origin[1];
        float z = parentOrigin == null ? origin[2] : origin[2] - parentOrigin[2];
        // A group's rotation is optional. Flipping Y reverses the X and Z rotations.
        float[] rotation = group.has("rotation") ? vector(group.getAsJsonArray("rotation")) : new float[3];
        PartDefinition part = parent.m_171599_(safe(name), CubeListBuilder.m_171558_(),
                PartPose.m_171423_(x, y, z, radians(-rotation[0]), radians(rotation[1]), radians(-rotation[2])));
        // The count covers only cubes in this group, so every cube name in a group gets a distinct
        // number.
        int cubeIndex = 0;
        for (JsonElement child : group.getAsJsonArray("children")) {
            String uuid = child.getAsString();
            JsonObject childGroup = groups.get(uuid);
            if (childGroup != null) {
                addGroup(part, childGroup.get("name").getAsString(), childGroup, origin, groups, cubes);
            } else {
                JsonObject cube = cubes.get(uuid);
                if (cube != null) {
                    // The cube is given this group's absolute origin, not the parent's, because
                    // its pose is relative to this group.
                    addCube(part, cube, origin, cubeIndex++);
                }
            }
        }
    }

    private static void addCube(PartDefinition parent, JsonObject cube, float[] groupOrigin, int index) {
        float[] from = vector(cube.getAsJsonArray("from"));
        float[] to = vector(cube.getAsJsonArray("to"));
        float[] origin = vector(cube.getAsJsonArray("origin"));
        // Unlike a group, a cube must have "rotation", "from", "to", "origin" and a north face UV;
        // if any is missing, the load fails.
        float[] rotation = vector(cube.getAsJsonArray("rotation"));
        // The texture offset is taken from the north face's UV, which the box layout puts one depth
        // right of and below it.
        JsonArray uv = cube.getAsJsonObject("faces").getAsJsonObject("north").getAsJsonArray("uv");
        // The box is placed relative to the cube origin, with the top edge taken as origin minus
        // to. Example: from (-2, 0, -2), to (2, 8, 2), origin (0, 0, 0) gives a box at (-2, -8,
        // -2) of size 4×8×4, and a north UV of (4, 4) minus a depth of 4 gives the offset (0, 0).
        CubeListBuilder builder = CubeListBuilder.m_171558_()
                .m_171514_(clamp(uv.get(0).getAsFloat() - (to[2] - from[2])), clamp(uv.get(1).getAsFloat() - (to[2] - from[2])))
                .m_171488_(from[0] - origin[0], origin[1] - to[1], from[2] - origin[2],
                        to[0] - from[0], to[1] - from[1], to[2] - from[2],
                        new CubeDeformation(cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F));
        // The index prefix keeps sibling cube names distinct even when two cubes share a
        // Blockbench name.
        String name = "cube_" + index + "_" + safe(cube.get("name").getAsString());
        // The pose is relative to the group origin with Y negated, which also reverses the X and Z
        // rotations. Rotations are converted from degrees.
        parent.m_171599_(name, builder, PartPose.m_171423_(origin[0] - groupOrigin[0],
                groupOrigin[1] - origin[1], origin[2] - groupOrigin[2],
                radians(-rotation[0]), radians(rotation[1]), radians(-rotation[2])));
    }

    private static float[] vector(JsonArray value) {
        return new float[]{value.get(0).getAsFloat(), value.get(1).getAsFloat(), value.get(2).getAsFloat()};
    }

    private static int clamp(float value) {
        // Rounds to a whole texel and bounds it to 0..511, so an offset that comes out negative
        // becomes 0.
        return Math.max(0, Math.min(511, Math.round(value)));
    }

    private static float radians(float value) {
        // Multiplies by π/180, turning degrees into radians.
        return value * 0.017453292F;
    }

    private static String safe(String value) {
        // Lowercases the name and turns each run of other characters into a single underscore. For
        // example, "Left Arm-2" becomes "left_arm_2".
        return value.toLowerCase().replaceAll("[^a-z0-9_]+", "_");
    }

    private BbModelLayerLoader() {
    }
}
