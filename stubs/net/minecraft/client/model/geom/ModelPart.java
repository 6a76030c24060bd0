// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.model.geom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A posed part with its cubes counted and its children by name. */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot, xScale, yScale;
    public boolean visible = true;
    private final int cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(int cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = cubes; this.children = children; this.initialPose = initialPose;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>(List.of(this));
        children.values().forEach(child -> parts.addAll(child.getAllParts()));
        return parts;
    }

    public void resetPose() {
        x = initialPose.x(); y = initialPose.y(); z = initialPose.z();
        xRot = initialPose.xRot(); yRot = initialPose.yRot(); zRot = initialPose.zRot();
        xScale = yScale = 1.0F;
    }

    /** Names of the descendants drawn: visible, under visible parents. */
    public List<String> visibleParts() {
        List<String> names = new ArrayList<>();
        children.forEach((name, child) -> { if (child.visible) { names.add(name + (child.cubes > 0 ? "(" + child.cubes + ")" : "")); names.addAll(child.visibleParts()); } });
        return names;
    }
}
