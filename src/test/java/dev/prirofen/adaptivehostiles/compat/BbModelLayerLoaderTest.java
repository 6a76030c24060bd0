/*
 * Loads .bbmodel resources found next to this test class and checks how the loader turns them into
 * layer definitions. A missing or malformed file comes back as an IllegalStateException that keeps
 * the underlying cause. Groups become named parts, with a top-level y turned into 24 minus y and
 * child positions taken from the parent. Cubes become child parts named by their index within
 * their group.
 */
package dev.prirofen.adaptivehostiles.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParseException;

import net.minecraft.client.model.geom.ModelPart;
import org.junit.jupiter.api.Test;

class BbModelLayerLoaderTest {
    @Test
    void failuresBecomeIllegalStateExceptions() {
        // A missing resource and a file that fails to parse both surface as IllegalStateException.
        // The cause is either the missing-model message or the JsonParseException.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> BbModelLayerLoader.load(getClass(), "absent.bbmodel", 64, 64));
        assertTrue(missing.getCause().getMessage().startsWith("Missing production model"), missing.getCause().getMessage());
        IllegalStateException malformed = assertThrows(IllegalStateException.class, () -> BbModelLayerLoader.load(getClass(), "bad.bbmodel", 64, 64));
        assertInstanceOf(JsonParseException.class, malformed.getCause());
    }

    @Test
    void groupsAndCubesBecomePartsUnderTheirNames() {
        // The texture size is 64 by 64, and the root is baked so the parts can be read.
        ModelPart root = BbModelLayerLoader.load(getClass(), "tiny.bbmodel", 64, 64).bakeRoot();
        assertPose(root.getChild("tail"), 0, 24, 0, "each top-level group keeps its own part");
        ModelPart rig = root.getChild("body");
        assertPose(rig, 2, 14, -3, "a top-level origin y of 10 gives 24 - 10");
        ModelPart head = rig.getChild("head");
        // The child's y of 6 under a parent y of 10 is 4 below the parent, which becomes +4 once Y
        // points down.
        assertPose(head, 1, 4, 2, "a child at y 6 under y 10 gives 4");
        assertRotation(head, 0, 0, -45, "groups keep their rotation; flipping Y reverses X and Z");
        // A cube's part name carries its index within the group, so two cubes with the same name
        // get separate parts.
        ModelPart arm = rig.getChild("cube_0_left_arm_");
        assertPose(arm, 2, -2, 0, "cubes pivot on their origin");
        assertRotation(arm, -10, 90, -20, "flipping Y reverses a cube's X and Z rotations");
        assertPose(rig.getChild("cube_1_left_arm_"), 0, 0, 0, "same name, own index");
        assertPose(head.getChild("cube_0_horn"), 0, 0, 0, "indices count per group");
    }

    static void assertRotation(ModelPart part, float x, float y, float z, String rule) {
        // Part rotations are stored in radians and compared here in degrees.
        assertArrayEquals(new float[] {x, y, z}, new float[] {(float) Math.toDegrees(part.xRot), (float) Math.toDegrees(part.yRot), (float) Math.toDegrees(part.zRot)}, 1e-3F, rule);
    }

    static void assertPose(ModelPart part, float x, float y, float z, String rule) {
        assertArrayEquals(new float[] {x, y, z}, new float[] {part.x, part.y, part.z}, 1e-5F, rule);
    }
}
