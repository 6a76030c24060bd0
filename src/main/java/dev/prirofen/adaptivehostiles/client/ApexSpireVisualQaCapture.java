/*
 * Drives a scripted screenshot run of the Apex Containment Spire in single-player. A static tick
 * counter advances at the end of each client tick, and fixed tick values trigger, in order,
 * building the structure, aiming the camera, taking two screenshots, moving the viewpoint and
 * stopping the client. Building and teleporting run on the integrated server thread, and those
 * tasks set the shared center and target fields that the client-side aiming reads every tick. The
 * gene-pod move does nothing until build has set center.
 */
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
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "adaptivehostiles", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ApexSpireVisualQaCapture {
    /**
     * Counts only ticks that pass both guards and is never reset, so the schedule runs once per
     * client session.
     */
    private static int ticks;
    private static BlockPos center;
    /**
     * Starts at the origin so aim has a value before the queued build task replaces it.
     */
    private static Vec3 target = Vec3.ZERO;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, and only when the JVM system property prirofen.qa.structure
        // is set to "true"; otherwise the whole capture sequence stays inert.
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.structure")) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.getSingleplayerServer() == null) {
            return;
        }
        ticks++;
        // Closing any open screen every tick keeps menus out of the captured frames.
        if (minecraft.screen != null) {
            minecraft.setScreen(null);
        }
        if (ticks == 25) {
            build(minecraft);
        }
        // Aiming starts 45 ticks after build and repeats every tick, so the view follows whatever
        // target the latest server task set, including after the move at tick 310.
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
            minecraft.stop();
        }
    }

    private static void build(Minecraft minecraft) {
        // Hiding the GUI removes the HUD from the screenshots.
        minecraft.options.hideGui = true;
        IntegratedServer server = minecraft.getSingleplayerServer();
        LocalPlayer player = minecraft.player;
        if (server == null || player == null) {
            return;
        }
        UUID id = player.getUUID();
        // World edits and game-mode changes are queued onto the server thread. The lambda looks
        // the player up by UUID because the client LocalPlayer is not the server entity.
        server.execute(() -> {
            ServerPlayer serverPlayer = server.getPlayerList().getPlayer(id);
            if (serverPlayer == null) {
                return;
            }
            serverPlayer.setGameMode(GameType.SPECTATOR);
            center = new BlockPos(-400, 150, 400);
            ApexContainmentSpire.build(serverPlayer.level(), center);
            // With center (-400, 150, 400) the viewpoint is (-361.5, 173.0, 354.5). The .5 offsets
            // put it at block centres.
            serverPlayer.teleportTo(center.getX() + 38.5, center.getY() + 23.0, center.getZ() - 45.5);
            serverPlayer.level().setDayTime(12800L);
            // Sets clear weather for 6000 ticks with no rain or thunder.
            serverPlayer.level().setWeatherParameters(6000, 0, false, false);
            // For this center the target is (-399.5, 158.5, 400.5).
            target = Vec3.atCenterOf(center.above(8));
            AdaptiveHostiles.LOGGER.info("Built Apex Containment Spire QA at {}", center);
        });
    }

    private static void moveToGenePods(Minecraft minecraft) {
        IntegratedServer server = minecraft.getSingleplayerServer();
        LocalPlayer player = minecraft.player;
        if (server == null || player == null || center == null) {
            return;
        }
        UUID id = player.getUUID();
        server.execute(() -> {
            ServerPlayer serverPlayer = server.getPlayerList().getPlayer(id);
            if (serverPlayer == null) {
                return;
            }
            // This gives the viewpoint (-374.5, 162.0, 372.5), facing (-399.5, 156.5, 400.5) once
            // target is updated below.
            serverPlayer.teleportTo(center.getX() + 25.5, center.getY() + 12.0, center.getZ() - 27.5);
            target = Vec3.atCenterOf(center.above(6));
        });
    }

    private static void aim(Minecraft minecraft) {
        if (minecraft.player == null) {
            return;
        }
        Vec3 direction = target.subtract(minecraft.player.getEyePosition());
        double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
        // A target straight along +Z gives atan2(1,0)=90°, so yaw 0.
        float yaw = (float) (Mth.atan2(direction.z, direction.x) * Mth.RAD_TO_DEG) - 90.0F;
        // Pitch is negated because positive pitch looks down. A target 10 blocks up and 10 away
        // horizontally gives atan2 = 45°, so the pitch is -45 and the camera looks up.
        float pitch = (float) -(Mth.atan2(direction.y, horizontal) * Mth.RAD_TO_DEG);
        minecraft.player.setYRot(yaw);
        minecraft.player.setYHeadRot(yaw);
        minecraft.player.setXRot(pitch);
    }

    private static void capture(Minecraft minecraft, String name) {
        // Saves the main render target under the given file name in the game directory and logs
        // the feedback message it reports.
        Screenshot.grab(minecraft.gameDirectory, name, minecraft.getMainRenderTarget(),
                feedback -> AdaptiveHostiles.LOGGER.info("QA screenshot {}: {}", name, feedback.getString()));
    }

    private ApexSpireVisualQaCapture() {
    }
}
