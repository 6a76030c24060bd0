/*
 * Runs a fixed, one-time capture script on each client end-tick, only when the JVM system property
 * prirofen.qa.capture is true and a singleplayer world is loaded. A tick counter drives the
 * script: at 20 it builds a stage and spawns an AI-less boss; from 35 to 235 it turns the camera
 * toward the boss; it takes screenshots at 125 and 225, with a health and time change between
 * them; at 255 it stops the client. World changes are queued onto the integrated server thread
 * with execute, while aiming and screenshots stay on the client thread. The static apex field
 * links the two: the server task writes it, and the client tick reads it.
 */
package dev.prirofen.adaptivehostiles.client;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;
import dev.prirofen.adaptivehostiles.entity.ApexAdaptiveEntity;
import dev.prirofen.adaptivehostiles.registry.ModEntities;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Opt-in visual capture driver; inert unless the dedicated QA JVM property is set. */
@Mod.EventBusSubscriber(modid = "adaptivehostiles", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ApexVisualQaCapture {
    /**
     * Counts ready ticks since the world loaded. It is never reset, so the script runs once per
     * client session.
     */
    private static int ticks;
    /**
     * Set before the server task is queued, so the scene is built at most once even if that task
     * returns early.
     */
    private static boolean sceneBuilt;
    /**
     * The server-side boss. It stays null until the build task runs, or for good if create returns
     * null, and then aiming and the health change are skipped.
     */
    private static ApexAdaptiveEntity apex;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each client tick is counted once. Boolean.getBoolean
        // is true only when the property is set to "true".
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.capture")) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Ticks are counted only once the local player, the level and the integrated server
        // all exist, so the schedule starts when the world is ready.
        if (minecraft.player == null || minecraft.level == null || minecraft.getSingleplayerServer() == null) {
            return;
        }
        ticks++;
        if (ticks == 20 && !sceneBuilt) {
            buildScene(minecraft);
        }
        // Keep the camera on the boss through both captures.
        if (ticks >= 35 && ticks <= 235) {
            // Aiming before the boss reaches the client is harmless, because aimCamera returns
            // when it cannot find the client copy.
            aimCamera(minecraft);
        }
        if (ticks == 125) {
            capture(minecraft, "adaptive-apex-neutral.png");
        }
        if (ticks == 155 && apex != null) {
            // The boss is a server entity, so its health and the time are changed on the server
            // thread. The change lands on a later server tick, well before the capture at 225.
            minecraft.getSingleplayerServer().execute(() -> {
                // Sets apex to 28% of getMaxHealth(). For example, 400 becomes 112.
                apex.setHealth(apex.getMaxHealth() * 0.28F);
                if (apex.level() instanceof ServerLevel serverLevel) {
                    // Moves the clock past the 12000 set when the scene is built, so the second
                    // shot is lit differently from the first.
                    serverLevel.setDayTime(18_000L);
                }
            });
        }
        if (ticks == 225) {
            capture(minecraft, "adaptive-apex-phase-three.png");
        }
        if (ticks == 255) {
            minecraft.stop();
        }
    }

    private static void buildScene(Minecraft minecraft) {
        sceneBuilt = true;
        // Hides the HUD so it does not appear in either screenshot.
        minecraft.options.hideGui = true;
        IntegratedServer server = minecraft.getSingleplayerServer();
        LocalPlayer clientPlayer = minecraft.player;
        if (server == null || clientPlayer == null) {
            return;
        }
        // The UUID is read on the client thread, and the server task uses it to find the matching
        // ServerPlayer.
        UUID playerId = clientPlayer.getUUID();
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player == null) {
                return;
            }
            player.setGameMode(GameType.CREATIVE);
            BlockPos base = buildQaStage(player.level(), new BlockPos(0, 140, 0));
            // Discards any bosses left within 64 blocks of the stage, so only the new one is in
            // view.
            player.level().getEntitiesOfClass(ApexAdaptiveEntity.class,
                    new AABB(base).inflate(64.0D)).forEach(Entity::discard);
            // Places the player on the stage's centre line, 7.5 blocks toward +Z, facing back at
            // the boss spot.
            player.teleportTo(base.getX() + 0.5D, base.getY() + 2.0D, base.getZ() + 7.5D);
            player.level().setDayTime(12_000L);
            // Clear weather: a clear time of 6000, a weather time of 0, and no rain or thunder.
            player.level().setWeatherParameters(6_000, 0, false, false);
            apex = ModEntities.APEX_ADAPTIVE.get().create(player.level(), EntitySpawnReason.COMMAND);
            if (apex == null) {
                return;
            }
            BlockPos bossPos = base.above();
            apex.setSummoner(player.getUUID());
            apex.snapTo(bossPos.getX() + 0.5D, bossPos.getY(), bossPos.getZ() + 0.5D, 0.0F, 0.0F);
            apex.setNoAi(true);
            player.level().addFreshEntity(apex);
        });
    }

    /** Build a self-contained boss-fight stage independent of terrain. */
    private static BlockPos buildQaStage(ServerLevel level, BlockPos center) {
        // Empties a box 37 wide (X -18..18), 19 tall (Y 0..18) and 31 deep (Z -12..18), so the
        // stage does not depend on the terrain around it.
        for (BlockPos position : BlockPos.betweenClosed(center.offset(-18, 0, -12), center.offset(18, 18, 18))) {
            level.setBlockAndUpdate(position, Blocks.AIR.defaultBlockState());
        }
        for (int x = -18; x <= 18; x++) {
            for (int z = -12; z <= 18; z++) {
                // Uses crying obsidian where |x|+|z| is a multiple of 7, which gives diagonal
                // bands. For example, (3, 4) and (-7, 0) both qualify.
                Block floor = (Math.abs(x) + Math.abs(z)) % 7 == 0 ? Blocks.CRYING_OBSIDIAN : Blocks.POLISHED_BLACKSTONE;
                level.setBlockAndUpdate(center.offset(x, 0, z), floor.defaultBlockState());
            }
        }
        // Builds one pillar on each side, at X -11 and X 11, two blocks behind the centre. Each is
        // 10 blocks tall with a sea lantern on top.
        for (int side : new int[]{-1, 1}) {
            int x = side * 11;
            for (int y = 1; y <= 10; y++) {
                level.setBlockAndUpdate(center.offset(x, y, -2), Blocks.PURPUR_PILLAR.defaultBlockState());
            }
            level.setBlockAndUpdate(center.offset(x, 11, -2), Blocks.SEA_LANTERN.defaultBlockState());
        }
        return center;
    }

    private static void capture(Minecraft minecraft, String fileName) {
        Screenshot.grab(minecraft.gameDirectory, fileName, minecraft.getMainRenderTarget(),
                message -> AdaptiveHostiles.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private static void aimCamera(Minecraft minecraft) {
        if (apex == null || minecraft.player == null || minecraft.level == null) {
            return;
        }
        // apex is the server object, so its id is used to fetch the client copy that is actually
        // rendered.
        Entity clientBoss = minecraft.level.getEntity(apex.getId());
        if (clientBoss == null) {
            return;
        }
        Vec3 eye = minecraft.player.getEyePosition();
        // The camera aims at 58% of the boss's getBbHeight() above its position. For a height of 4,
        // that is 2.32.
        Vec3 target = clientBoss.position().add(0.0D, clientBoss.getBbHeight() * 0.58D, 0.0D);
        Vec3 delta = target.subtract(eye);
        double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        // atan2 measures the angle from +X, and subtracting 90 turns it into a yaw where 0 faces
        // +Z. For a target straight ahead on +Z, atan2 gives 90, so the yaw is 0.
        float yaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
        // The pitch is negated because a negative pitch looks up. A target at eye height gives 0.
        float pitch = (float) -(Mth.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
        minecraft.player.setYRot(yaw);
        minecraft.player.setYHeadRot(yaw);
        minecraft.player.setXRot(pitch);
    }

    private ApexVisualQaCapture() {
    }
}
