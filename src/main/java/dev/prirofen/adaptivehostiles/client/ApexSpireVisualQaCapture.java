package dev.prirofen.adaptivehostiles.client;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;
import dev.prirofen.adaptivehostiles.world.ApexContainmentSpire;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "adaptivehostiles", bus = Mod.EventBusSubscriber.Bus.FORGE, value = net.minecraftforge.api.distmarker.Dist.CLIENT)
public final class ApexSpireVisualQaCapture {
    private static int ticks;
    private static BlockPos center;
    private static Vec3 target = Vec3.f_82478_;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, and only when the JVM system property prirofen.qa.structure
        // is set to "true"; otherwise the whole capture sequence stays inert.
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.structure")) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Needs a world and an integrated server. Ticks before that don't advance the schedule, so
        // all timings count from world entry.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91092_() == null) {
            return;
        }
        ticks++;
        if (minecraft.f_91080_ != null) {
            minecraft.m_91152_(null);
        }
        // Schedule: build at 25, aim every tick after 70, exterior shot at 280, move at 310, pod
        // shot at 430, finish at 460. The gaps give the world time to render.
        if (ticks == 25) {
            build(minecraft);
        }
        if (ticks > 70) {
            aim(minecraft);
        }
        if (ticks == 280) {
            capture(minecraft, "adaptive-apex-containment-spire-exterior-f2.png");
        }
        if (ticks == 310) {
            moveToGenePods(minecraft);
        }
        if (ticks == 430) {
            capture(minecraft, "adaptive-apex-five-gene-pods-f2.png");
        }
        if (ticks == 460) {
            minecraft.m_91395_();
        }
    }

    private static void build(Minecraft minecraft) {
        minecraft.f_91066_.f_92062_ = true;
        IntegratedServer server = minecraft.m_91092_();
        LocalPlayer player = minecraft.f_91074_;
        if (server == null || player == null) {
            return;
        }
        UUID id = player.m_20148_();
        // Runs on the server thread. The player is looked up again by UUID there, and if absent
        // nothing is built and center stays null.
        server.execute(() -> {
            ServerPlayer serverPlayer = server.m_6846_().m_11259_(id);
            if (serverPlayer == null) {
                return;
            }
            serverPlayer.m_143403_(GameType.SPECTATOR);
            center = new BlockPos(-400, 150, 400);
            ApexContainmentSpire.build(serverPlayer.m_284548_(), center);
            // With center (-400,150,400) the camera lands at (-361.5,173,354.5).
            serverPlayer.m_6021_(center.m_123341_() + 38.5, center.m_123342_() + 23.0, center.m_123343_() - 45.5);
            serverPlayer.m_284548_().m_8615_(12800L);
            serverPlayer.m_284548_().m_8606_(6000, 0, false, false);
            target = Vec3.m_82512_(center.m_6630_(8));
            AdaptiveHostiles.LOGGER.info("Built Apex Containment Spire QA at {}", center);
        });
    }

    private static void moveToGenePods(Minecraft minecraft) {
        IntegratedServer server = minecraft.m_91092_();
        LocalPlayer player = minecraft.f_91074_;
        if (server == null || player == null || center == null) {
            return;
        }
        UUID id = player.m_20148_();
        server.execute(() -> {
            ServerPlayer serverPlayer = server.m_6846_().m_11259_(id);
            if (serverPlayer == null) {
                return;
            }
            // Gene pod vantage is (-374.5,162,372.5).
            serverPlayer.m_6021_(center.m_123341_() + 25.5, center.m_123342_() + 12.0, center.m_123343_() - 27.5);
            target = Vec3.m_82512_(center.m_6630_(6));
        });
    }

    private static void aim(Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            return;
        }
        Vec3 direction = target.m_82546_(minecraft.f_91074_.m_146892_());
        double horizontal = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        // 57.2957… converts radians to degrees. A target straight along +Z gives atan2(1,0)=90°,
        // so yaw 0.
        float yaw = (float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * 57.2957763671875) - 90.0F;
        // Negated so a target above the eye yields a negative, upward pitch.
        float pitch = (float) -(Mth.m_14136_(direction.f_82480_, horizontal) * 57.2957763671875);
        minecraft.f_91074_.m_146922_(yaw);
        minecraft.f_91074_.m_5616_(yaw);
        minecraft.f_91074_.m_146926_(pitch);
    }

    private static void capture(Minecraft minecraft, String name) {
        Screenshot.m_92295_(minecraft.f_91069_, name, minecraft.m_91385_(),
                feedback -> AdaptiveHostiles.LOGGER.info("QA screenshot {}: {}", name, feedback.getString()));
    }

    private ApexSpireVisualQaCapture() {
    }
}
