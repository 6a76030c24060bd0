// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.Entity;

/** Records what a frame submitted: entity, model, pose scale, texture, and the visible parts when the frame is drawn. */
public final class SubmitNodeCollector {
    private final List<Supplier<String>> submitted = new ArrayList<>();
    private Entity entity;

    public void clear() { submitted.clear(); }
    public void begin(Entity entity) { this.entity = entity; }
    public void print() { System.out.println("frame: " + submitted.size() + " models"); submitted.forEach(line -> System.out.println("  " + line.get())); }

    public <S> void submitModel(EntityModel<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int color, Object sprite, int outlineColor, Object crumbling) {
        String drawn = "#" + entity.getId() + " " + entity.getType() + " " + model.getClass().getSimpleName() + " texture " + type.texture()
            + " scale " + Math.round(pose.currentScale() * 1000) / 1000.0;
        submitted.add(() -> drawn + " parts " + model.root().visibleParts());
    }
}
