/*
 * Runs a one-time script on client end-ticks, only when the JVM system property prirofen.qa.armor
 * is true and a singleplayer world is loaded. At 25 it queues a server task that builds a stage,
 * moves the player and puts up the first page of three armour stands; from 46 on it aims the
 * camera; it takes screenshots at 130 and 265, swapping in the second page at 160; at 295 it stops
 * the client. World changes run on the integrated server thread through execute, while aiming and
 * screenshots run on the client. The static stageCenter is set by the first server task, and until
 * then displayOnServer and aimCamera do nothing.
 */
package dev.prirofen.adaptivehostiles.client;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.adaptation.GeneSocket;
import dev.prirofen.adaptivehostiles.registry.ModBlocks;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Opt-in screenshots of the full Chimera armor set for each Trait. */
@Mod.EventBusSubscriber(modid = "adaptivehostiles", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ChimeraArmorVisualQaCapture {
    /**
     * The X offset from the stage centre for each page slot, so each page can hold at most three
     * styles.
     */
    private static final int[] DISPLAY_X = {-4, 0, 4};
    /**
     * A null slot is the dormant set: it gets no gene, and its frame shows the adaptive alloy.
     */
    private static final CombatStyle[] PAGE_ONE = {null, CombatStyle.MELEE, CombatStyle.PROJECTILE};
    private static final CombatStyle[] PAGE_TWO = {CombatStyle.FIRE, CombatStyle.EXPLOSION, CombatStyle.MAGIC};
    /**
     * Never reset, so the script runs once per client session.
     */
    private static int ticks;
    /**
     * Written by the build task on the server thread. It is read by aimCamera on the client and by
     * later display tasks.
     */
    private static BlockPos stageCenter;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.armor")) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Ticks count only once the player, the level and the integrated server all exist.
        if (minecraft.player == null || minecraft.level == null || minecraft.getSingleplayerServer() == null) {
            return;
        }
        ticks++;
        if (ticks == 25) {
            buildStageAndDisplay(minecraft, PAGE_ONE);
        }
        // Aims on every tick from 46 until the client stops, so the view holds steady for both
        // captures.
        if (ticks > 45) {
            aimCamera(minecraft);
        }
        if (ticks == 130) {
            capture(minecraft, "chimera-armor-dormant-carapace-phase-production-f2.png");
        }
        if (ticks == 160) {
            // The first page's stands and frames are removed inside displayOnServer before the new
            // ones are placed.
            displayPage(minecraft, PAGE_TWO);
        }
        if (ticks == 265) {
            capture(minecraft, "chimera-armor-cinder-nullweave-vitality-production-f2.png");
        }
        if (ticks == 295) {
            minecraft.stop();
        }
    }

    private static void buildStageAndDisplay(Minecraft minecraft, CombatStyle[] styles) {
        // Hides the HUD so it does not appear in the screenshots.
        minecraft.options.hideGui = true;
        IntegratedServer server = minecraft.getSingleplayerServer();
        LocalPlayer clientPlayer = minecraft.player;
        if (server == null || clientPlayer == null) {
            return;
        }
        // The UUID is taken on the client thread, and the server task uses it to find the
        // ServerPlayer.
        UUID playerId = clientPlayer.getUUID();
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player == null) {
                return;
            }
            player.setGameMode(GameType.CREATIVE);
            stageCenter = new BlockPos(0, 150, 0);
            ServerLevel level = player.level();
            // Empties a box 27 wide (X -13..13), 10 tall (Y 0..9) and 20 deep (Z -6..13) above the
            // floor level.
            for (BlockPos pos : BlockPos.betweenClosed(stageCenter.offset(-13, 0, -6), stageCenter.offset(13, 9, 13))) {
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            }
            for (int x = -13; x <= 13; x++) {
                for (int z = -6; z <= 13; z++) {
                    // Crying obsidian goes where |x|+|z| is a multiple of 7, giving diagonal
                    // bands. For example, (3, 4) qualifies.
                    level.setBlockAndUpdate(stageCenter.offset(x, 0, z),
                            (Math.abs(x) + Math.abs(z)) % 7 == 0 ? Blocks.CRYING_OBSIDIAN.defaultBlockState() : Blocks.POLISHED_DEEPSLATE.defaultBlockState());
                }
            }
            // Builds a backdrop wall 19 wide and 7 tall at Z -2, behind the stands, which stand at
            // Z +0.4.
            for (int x = -9; x <= 9; x++) {
                for (int y = 1; y <= 7; y++) {
                    level.setBlockAndUpdate(stageCenter.offset(x, y, -2), Blocks.DEEPSLATE_BRICKS.defaultBlockState());
                }
            }
            // The lamps sit on the wall's front face, one layer above the item frames.
            for (int x : new int[]{-7, -2, 2, 7}) {
                level.setBlockAndUpdate(stageCenter.offset(x, 6, -1), Blocks.REDSTONE_LAMP.defaultBlockState());
            }
            // The two splicer blocks at X -7 and X 7 sit just outside the stands at X -4, 0 and 4.
            level.setBlockAndUpdate(stageCenter.offset(-7, 1, 0), ModBlocks.FIELD_SPLICER.get().defaultBlockState());
            level.setBlockAndUpdate(stageCenter.offset(7, 1, 0), ModBlocks.FIELD_SPLICER.get().defaultBlockState());
            // Puts the player 9 blocks toward +Z, facing the display from the front.
            player.teleportTo(stageCenter.getX() + 0.5D, stageCenter.getY() + 2.8D,
                    stageCenter.getZ() + 9.0D);
            level.setDayTime(6000L);
            // Clear weather: a clear time of 6000, a weather time of 0, and no rain or thunder.
            level.setWeatherParameters(6_000, 0, false, false);
            displayOnServer(level, styles);
        });
    }

    private static void displayPage(Minecraft minecraft, CombatStyle[] styles) {
        IntegratedServer server = minecraft.getSingleplayerServer();
        if (server != null) {
            // The second page is placed into the overworld, while the first used the player's own
            // level.
            server.execute(() -> displayOnServer(server.overworld(), styles));
        }
    }

    private static void displayOnServer(ServerLevel level, CombatStyle[] styles) {
        if (stageCenter == null) {
            return;
        }
        // Removes every armour stand and item frame within 25 blocks of the centre, including
        // those of the previous page, so each page shows only its own three.
        level.getEntities(null, new AABB(stageCenter).inflate(25.0D),
                entity -> entity instanceof ArmorStand || entity instanceof ItemFrame)
                .forEach(Entity::discard);
        // Slot i uses DISPLAY_X[i]. For example, PAGE_TWO slot 1 (EXPLOSION) stands at X 0.
        for (int index = 0; index < styles.length; index++) {
            CombatStyle style = styles[index];
            int x = DISPLAY_X[index];
            // The stand is centred on its block, stands on top of the floor, and sits 0.4 in front
            // of the block edge.
            ArmorStand stand = new ArmorStand(level, stageCenter.getX() + x + 0.5D,
                    stageCenter.getY() + 1.0D, stageCenter.getZ() + 0.4D);
            stand.setNoBasePlate(true);
            stand.setShowArms(true);
            stand.setNoGravity(true);
            stand.setCustomName(Component.literal(style == null ? "Dormant Chimera" : style.traitId() + " Chimera"));
            stand.setCustomNameVisible(true);
            stand.setItemSlot(EquipmentSlot.HEAD, armor(ModItems.CHIMERA_HELMET.get(), style));
            stand.setItemSlot(EquipmentSlot.CHEST, armor(ModItems.CHIMERA_CHESTPLATE.get(), style));
            stand.setItemSlot(EquipmentSlot.LEGS, armor(ModItems.CHIMERA_LEGGINGS.get(), style));
            stand.setItemSlot(EquipmentSlot.FEET, armor(ModItems.CHIMERA_BOOTS.get(), style));
            level.addFreshEntity(stand);
            Item frameItem = material(style);
            // The frame hangs on the wall face above its stand and faces south toward the camera.
            ItemFrame frame = new ItemFrame(level, stageCenter.offset(x, 5, -1), Direction.SOUTH);
            frame.setItem(new ItemStack(frameItem), false);
            frame.setInvulnerable(true);
            frame.setNoGravity(true);
            level.addFreshEntity(frame);
        }
    }

    private static ItemStack armor(Item item, CombatStyle style) {
        ItemStack stack = new ItemStack(item);
        // The dormant set is left as a plain stack. Every other style is passed to GeneSocket.set
        // on each piece.
        if (style != null) {
            GeneSocket.set(stack, style);
        }
        return stack;
    }

    private static Item material(CombatStyle style) {
        if (style == null) {
            return ModItems.ADAPTIVE_ALLOY.get();
        }
        // This switch expression has no default, so it compiles only while it covers every
        // CombatStyle constant. Adding a new style means adding a case here.
        return switch (style) {
            case MELEE -> ModItems.CARAPACE_PLATE.get();
            case PROJECTILE -> ModItems.PHASE_MEMBRANE.get();
            case FIRE -> ModItems.CINDER_CORE.get();
            case EXPLOSION -> ModItems.NULLWEAVE_FIBER.get();
            case MAGIC -> ModItems.VITAL_TISSUE.get();
        };
    }

    private static void aimCamera(Minecraft minecraft) {
        if (stageCenter == null || minecraft.player == null) {
            return;
        }
        Vec3 eye = minecraft.player.getEyePosition();
        // The target is 3.2 above the centre block's middle. Example: with the player at centre X
        // and 9 toward +Z, dz is -8.5 and dx is 0, so atan2 gives -90 and the yaw is -180, facing
        // -Z.
        Vec3 target = Vec3.atCenterOf(stageCenter).add(0.0D, 3.2D, 0.0D);
        Vec3 delta = target.subtract(eye);
        double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        float yaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
        float pitch = (float) -(Mth.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
        minecraft.player.setYRot(yaw);
        minecraft.player.setYHeadRot(yaw);
        minecraft.player.setXRot(pitch);
    }

    private static void capture(Minecraft minecraft, String fileName) {
        // The result of the grab is reported through the callback and written to the log along
        // with the file name.
        Screenshot.grab(minecraft.gameDirectory, fileName, minecraft.getMainRenderTarget(),
                message -> AdaptiveHostiles.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private ChimeraArmorVisualQaCapture() {
    }
}
