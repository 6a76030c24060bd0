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
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Opt-in visual capture driver; inert unless the dedicated QA JVM property is set. */
@Mod.EventBusSubscriber(modid = "adaptivehostiles", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ApexVisualQaCapture {
    /**
     * Counts only the ticks that pass both guards below. It is never reset, so each scheduled step
     * runs once per JVM run.
     */
    private static int ticks;
    private static boolean sceneBuilt;
    private static ApexAdaptiveEntity apex;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Boolean.getBoolean is true only when the system property is the text "true", ignoring
        // case, so any other value leaves this class inert.
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.capture")) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Ticks are counted only once the local player, the other field and the integrated server
        // all exist, so the schedule starts when the world is ready.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91092_() == null) {
            return;
        }
        ticks++;
        if (ticks == 20 && !sceneBuilt) {
            buildScene(minecraft);
        }
        // Keep the camera on the boss through both captures.
        if (ticks >= 35 && ticks <= 235) {
            aimCamera(minecraft);
        }
        if (ticks == 125) {
            capture(minecraft, "adaptive-apex-neutral.png");
        }
        if (ticks == 155 && apex != null) {
            // apex is the server-side instance, so changes to it are queued onto the server
            // thread.
            minecraft.m_91092_().execute(() -> {
                // Sets apex to 28% of m_21233_(). For example, 400 becomes 112.
                apex.m_21153_(apex.m_21233_() * 0.28F);
                if (apex.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8615_(18_000L);
                }
            });
        }
        if (ticks == 225) {
            capture(minecraft, "adaptive-apex-phase-three.png");
        }
        if (ticks == 255) {
            minecraft.m_91395_();
        }
    }

    private static void buildScene(Minecraft minecraft) {
        // This is set before the null checks, so a build that bails out is never retried.
        sceneBuilt = true;
        minecraft.f_91066_.f_92062_ = true;
        IntegratedServer server = minecraft.m_91092_();
        LocalPlayer clientPlayer = minecraft.f_91074_;
        if (server == null || clientPlayer == null) {
            return;
        }
        // Only the UUID crosses to the server thread. The matching ServerPlayer is looked up
        // there.
        UUID playerId = clientPlayer.m_20148_();
        server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(playerId);
            if (player == null) {
                return;
            }
            player.m_143403_(GameType.CREATIVE);
            BlockPos base = buildQaStage(player.m_284548_(), new BlockPos(0, 140, 0));
            player.m_284548_().m_45976_(ApexAdaptiveEntity.class,
                    new AABB(base).m_82400_(64.0D)).forEach(Entity::m_146870_);
            // Places the player centred on a block, 2 above the floor and 7 blocks toward +Z from
            // the boss.
            player.m_6021_(base.m_123341_() + 0.5D, base.m_123342_() + 2.0D, base.m_123343_() + 7.5D);
            player.m_284548_().m_8615_(12_000L);
            player.m_284548_().m_8606_(6_000, 0, false, false);
            apex = ModEntities.APEX_ADAPTIVE.get().m_20615_(player.m_284548_());
            // If apex stays null, the tick-155 step and aimCamera both skip.
            if (apex == null) {
                return;
            }
            BlockPos bossPos = base.m_7494_();
            apex.setSummoner(player.m_20148_());
            apex.m_7678_(bossPos.m_123341_() + 0.5D, bossPos.m_123342_(), bossPos.m_123343_() + 0.5D, 0.0F, 0.0F);
            apex.m_21557_(true);
            // Added to the level only after owner, position and flags are set.
            player.m_284548_().m_7967_(apex);
        });
    }

    /** Build a self-contained boss-fight stage independent of terrain. */
    private static BlockPos buildQaStage(ServerLevel level, BlockPos center) {
        // Every block in x -18..18, y 0..18, z -12..18 around center gets the same state before
        // the floor is laid.
        for (BlockPos position : BlockPos.m_121940_(center.m_7918_(-18, 0, -12), center.m_7918_(18, 18, 18))) {
            level.m_46597_(position, Blocks.f_50016_.m_49966_());
        }
        for (int x = -18; x <= 18; x++) {
            for (int z = -12; z <= 18; z++) {
                // Blocks whose |x|+|z| is a multiple of 7 get the accent block, which gives
                // diagonal bands. For example, (3,4) and (0,0) both match.
                Block floor = (Math.abs(x) + Math.abs(z)) % 7 == 0 ? Blocks.f_50723_ : Blocks.f_50734_;
                level.m_46597_(center.m_7918_(x, 0, z), floor.m_49966_());
            }
        }
        // Two columns at x = ±11, z = -2, rising from 1 to 10 with a cap at 11.
        for (int side : new int[]{-1, 1}) {
            int x = side * 11;
            for (int y = 1; y <= 10; y++) {
                level.m_46597_(center.m_7918_(x, y, -2), Blocks.f_50441_.m_49966_());
            }
            level.m_46597_(center.m_7918_(x, 11, -2), Blocks.f_50386_.m_49966_());
        }
        return center;
    }

    private static void capture(Minecraft minecraft, String fileName) {
        Screenshot.m_92295_(minecraft.f_91069_, fileName, minecraft.m_91385_(),
                message -> AdaptiveHostiles.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private static void aimCamera(Minecraft minecraft) {
        if (apex == null || minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }
        // The client copy is looked up by the server entity's id. It is null until the entity
        // reaches the client, so aiming waits.
        Entity clientBoss = minecraft.f_91073_.m_6815_(apex.m_19879_());
        if (clientBoss == null) {
            return;
        }
        Vec3 eye = minecraft.f_91074_.m_146892_();
        // The camera aims at 58% of the boss's m_20206_() above its position. For a height of 4,
        // that is 2.32.
        Vec3 target = clientBoss.m_20182_().m_82520_(0.0D, clientBoss.m_20206_() * 0.58D, 0.0D);
        Vec3 delta = target.m_82546_(eye);
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.2957763671875D) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * 57.2957763671875D);
        minecraft.f_91074_.m_146922_(yaw);
        minecraft.f_91074_.m_5616_(yaw);
        minecraft.f_91074_.m_146926_(pitch);
    }

    private ApexVisualQaCapture() {
    }
}
