// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.server;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModLoader;

/** The server inside the client: each tick posts the client tick events and renders a frame. */
public final class IntegratedServer extends MinecraftServer {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private final SubmitNodeCollector collector = new SubmitNodeCollector();
    private final Minecraft minecraft;

    public IntegratedServer(Path runDir) throws IOException {
        super(runDir, Dist.CLIENT);
        EntityModelSet models = new EntityModelSet();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models);
        ModLoader.modBuses().forEach(bus -> bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(models)));
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE.getValues()) {
            if (type.getCategory() != MobCategory.MONSTER || !type.toString().startsWith("minecraft:")) continue;
            Identifier texture = Identifier.withDefaultNamespace("textures/entity/" + type.toString().substring(10) + ".png");
            // Each vanilla monster here gets a plain renderer whose model has no parts. Its
            // texture path comes from the type name, while Minecraft gives each mob its own model.
            renderers.put(type, new MobRenderer<Mob, LivingEntityRenderState, EntityModel<LivingEntityRenderState>>(context, new EntityModel<>(new MeshDefinition().getRoot().bake()), 0.5F) {
                @Override public Identifier getTextureLocation(LivingEntityRenderState state) { return texture; }
            });
        }
        ModLoader.modBuses().forEach(bus -> bus.post(new EntityRenderersEvent.RegisterRenderers(context, renderers)));
        ModLoader.modBuses().forEach(bus -> bus.post(new EntityRenderersEvent.AddLayers(renderers, models)));
        minecraft = new Minecraft(this, runDir.toFile());
        minecraft.player = new LocalPlayer(overworld(), player.getUUID(), "Dev");
        minecraft.level = new ClientLevel(overworld());
    }

    /**
     * Client ticks and frames are driven from the server tick here, while Minecraft's client ticks
     * and renders apart from its integrated server.
     */
    @Override protected void tick() {
        BusGroup.DEFAULT.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        tickServer();
        minecraft.player.setPos(player.getX(), player.getY(), player.getZ());
        BusGroup.DEFAULT.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        render();
    }

    @Override protected void run(String[] a) throws Exception {
        if (a[0].equals("frame")) collector.print();
        else super.run(a);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void render() {
        collector.clear();
        for (Entity entity : overworld().getEntities()) {
            EntityRenderer renderer = renderers.get(entity.getType());
            if (renderer == null) continue;
            LivingEntityRenderState state = renderer.createRenderState();
            // The partial tick is always zero here, so state falls on whole ticks, while Minecraft
            // passes each frame's partial tick.
            renderer.extractRenderState(entity, state, 0.0F);
            collector.begin(entity);
            renderer.submit(state, new PoseStack(), collector);
        }
    }
}
