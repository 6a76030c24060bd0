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
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Opt-in screenshots of the full Chimera armor set for each Trait. */
@Mod.EventBusSubscriber(modid = "adaptivehostiles", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ChimeraArmorVisualQaCapture {
    /**
     * Slot positions are indexed alongside each page, so a page may hold at most three styles.
     */
    private static final int[] DISPLAY_X = {-4, 0, 4};
    /**
     * null is the untraited "Dormant" set.
     */
    private static final CombatStyle[] PAGE_ONE = {null, CombatStyle.MELEE, CombatStyle.PROJECTILE};
    private static final CombatStyle[] PAGE_TWO = {CombatStyle.FIRE, CombatStyle.EXPLOSION, CombatStyle.MAGIC};
    private static int ticks;
    private static BlockPos stageCenter;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.armor")) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91092_() == null) {
            return;
        }
        ticks++;
        // Page one is shown at 25, aiming runs every tick after 45, and shots are taken at 130 and
        // 265. Page two swaps in at 160, leaving 105 ticks before its shot.
        if (ticks == 25) {
            buildStageAndDisplay(minecraft, PAGE_ONE);
        }
        if (ticks > 45) {
            aimCamera(minecraft);
        }
        if (ticks == 130) {
            capture(minecraft, "chimera-armor-dormant-carapace-phase-production-f2.png");
        }
        if (ticks == 160) {
            displayPage(minecraft, PAGE_TWO);
        }
        if (ticks == 265) {
            capture(minecraft, "chimera-armor-cinder-nullweave-vitality-production-f2.png");
        }
        if (ticks == 295) {
            minecraft.m_91395_();
        }
    }

    private static void buildStageAndDisplay(Minecraft minecraft, CombatStyle[] styles) {
        // This is set on the client before the server-side work is queued.
        minecraft.f_91066_.f_92062_ = true;
        IntegratedServer server = minecraft.m_91092_();
        LocalPlayer clientPlayer = minecraft.f_91074_;
        if (server == null || clientPlayer == null) {
            return;
        }
        UUID playerId = clientPlayer.m_20148_();
        server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(playerId);
            if (player == null) {
                return;
            }
            player.m_143403_(GameType.CREATIVE);
            // This is assigned on the server thread. displayOnServer and aimCamera do nothing
            // until it is set.
            stageCenter = new BlockPos(0, 150, 0);
            ServerLevel level = player.m_284548_();
            // Clears x -13..13, y 0..9, z -6..13 around the stage centre.
            for (BlockPos pos : BlockPos.m_121940_(stageCenter.m_7918_(-13, 0, -6), stageCenter.m_7918_(13, 9, 13))) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
            for (int x = -13; x <= 13; x++) {
                for (int z = -6; z <= 13; z++) {
                    // Uses the same |x|+|z| multiple-of-7 band pattern as the Apex stage.
                    level.m_46597_(stageCenter.m_7918_(x, 0, z),
                            (Math.abs(x) + Math.abs(z)) % 7 == 0 ? Blocks.f_50723_.m_49966_() : Blocks.f_152555_.m_49966_());
                }
            }
            // A backdrop wall at z = -2. Frames at z = -1 hang on it facing south.
            for (int x = -9; x <= 9; x++) {
                for (int y = 1; y <= 7; y++) {
                    level.m_46597_(stageCenter.m_7918_(x, y, -2), Blocks.f_152589_.m_49966_());
                }
            }
            for (int x : new int[]{-7, -2, 2, 7}) {
                level.m_46597_(stageCenter.m_7918_(x, 6, -1), Blocks.f_50261_.m_49966_());
            }
            level.m_46597_(stageCenter.m_7918_(-7, 1, 0), ModBlocks.FIELD_SPLICER.get().m_49966_());
            level.m_46597_(stageCenter.m_7918_(7, 1, 0), ModBlocks.FIELD_SPLICER.get().m_49966_());
            // The player stands 9 blocks toward +Z, 2.8 above the floor, and faces the displays.
            player.m_6021_(stageCenter.m_123341_() + 0.5D, stageCenter.m_123342_() + 2.8D,
                    stageCenter.m_123343_() + 9.0D);
            level.m_8615_(6000L);
            level.m_8606_(6_000, 0, false, false);
            displayOnServer(level, styles);
        });
    }

    private static void displayPage(Minecraft minecraft, CombatStyle[] styles) {
        IntegratedServer server = minecraft.m_91092_();
        if (server != null) {
            server.execute(() -> displayOnServer(server.m_129783_(), styles));
        }
    }

    private static void displayOnServer(ServerLevel level, CombatStyle[] styles) {
        if (stageCenter == null) {
            return;
        }
        // Existing stands and frames around the stage are cleared first, so page two replaces page
        // one.
        level.m_6249_(null, new AABB(stageCenter).m_82400_(25.0D),
                entity -> entity instanceof ArmorStand || entity instanceof ItemFrame)
                .forEach(Entity::m_146870_);
        for (int index = 0; index < styles.length; index++) {
            CombatStyle style = styles[index];
            int x = DISPLAY_X[index];
            // Each stand is centred on its slot's block and set 0.4 in from the stage centre
            // toward +Z.
            ArmorStand stand = new ArmorStand(level, stageCenter.m_123341_() + x + 0.5D,
                    stageCenter.m_123342_() + 1.0D, stageCenter.m_123343_() + 0.4D);
            stand.m_31678_(true);
            stand.m_31675_(true);
            stand.m_20242_(true);
            // Labels read "Dormant Chimera" or the traitId followed by " Chimera".
            stand.m_6593_(Component.m_237113_(style == null ? "Dormant Chimera" : style.traitId() + " Chimera"));
            stand.m_20340_(true);
            stand.m_8061_(EquipmentSlot.HEAD, armor(ModItems.CHIMERA_HELMET.get(), style));
            stand.m_8061_(EquipmentSlot.CHEST, armor(ModItems.CHIMERA_CHESTPLATE.get(), style));
            stand.m_8061_(EquipmentSlot.LEGS, armor(ModItems.CHIMERA_LEGGINGS.get(), style));
            stand.m_8061_(EquipmentSlot.FEET, armor(ModItems.CHIMERA_BOOTS.get(), style));
            level.m_7967_(stand);
            Item frameItem = material(style);
            // The frame sits 5 above the floor on the backdrop, matching the stand's X.
            ItemFrame frame = new ItemFrame(level, stageCenter.m_7918_(x, 5, -1), Direction.SOUTH);
            frame.m_31789_(new ItemStack(frameItem), false);
            frame.m_20331_(true);
            frame.m_20242_(true);
            level.m_7967_(frame);
        }
    }

    private static ItemStack armor(Item item, CombatStyle style) {
        ItemStack stack = new ItemStack(item);
        // A null style leaves the armor without a gene.
        if (style != null) {
            GeneSocket.set(stack, style);
        }
        return stack;
    }

    private static Item material(CombatStyle style) {
        if (style == null) {
            return ModItems.ADAPTIVE_ALLOY.get();
        }
        // A switch expression over the enum with no default, so adding a CombatStyle constant
        // fails to compile until it is mapped here.
        return switch (style) {
            case MELEE -> ModItems.CARAPACE_PLATE.get();
            case PROJECTILE -> ModItems.PHASE_MEMBRANE.get();
            case FIRE -> ModItems.CINDER_CORE.get();
            case EXPLOSION -> ModItems.NULLWEAVE_FIBER.get();
            case MAGIC -> ModItems.VITAL_TISSUE.get();
        };
    }

    private static void aimCamera(Minecraft minecraft) {
        if (stageCenter == null || minecraft.f_91074_ == null) {
            return;
        }
        Vec3 eye = minecraft.f_91074_.m_146892_();
        // Aims 3.2 above the stage-centre point, not at any entity.
        Vec3 target = Vec3.m_82512_(stageCenter).m_82520_(0.0D, 3.2D, 0.0D);
        Vec3 delta = target.m_82546_(eye);
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.2957763671875D) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * 57.2957763671875D);
        minecraft.f_91074_.m_146922_(yaw);
        minecraft.f_91074_.m_5616_(yaw);
        minecraft.f_91074_.m_146926_(pitch);
    }

    private static void capture(Minecraft minecraft, String fileName) {
        Screenshot.m_92295_(minecraft.f_91069_, fileName, minecraft.m_91385_(),
                message -> AdaptiveHostiles.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private ChimeraArmorVisualQaCapture() {
    }
}
