/*
 * Registers the operator-only /adaptivehostiles dev commands used to try the mod's content in
 * game. register wires four subcommands to private handlers: kit hands out the mod's items, lab
 * builds a test arena and moves the player there, spawn places an adapted husk in front of the
 * player, and profile reports the player's stored combat memory. Each handler gets its player
 * through getPlayerOrException, so the commands fail when run from a non-player source. Handlers
 * return 1 on success; spawn returns 0 when the registry does not yield a husk.
 */
package dev.prirofen.adaptivehostiles.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.data.CombatMemorySavedData;
import dev.prirofen.adaptivehostiles.registry.ModItems;
import dev.prirofen.adaptivehostiles.world.ShowcaseArena;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class AdaptiveCommands
{
   public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
   {
      // Every subcommand sits under this node, so the gamemaster permission check covers all four.
      var root = Commands.literal("adaptivehostiles")
         .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));
      root.then(Commands.literal("dev")
            .then(Commands.literal("kit").executes(context -> kit(context.getSource().getPlayerOrException())))
            .then(Commands.literal("lab").executes(context -> lab(context.getSource().getPlayerOrException())))
            .then(Commands.literal("spawn")
               .then(Commands.argument("mutation", StringArgumentType.word())
                  .suggests((context, builder) ->
                  {
                     for (String value : new String[] {"carapace", "phase", "cinder", "nullweave", "vitality", "apex"})
                     {
                        builder.suggest(value);
                     }

                     return builder.buildFuture();
                  })
                  .executes(context -> spawn(context.getSource().getPlayerOrException(), StringArgumentType.getString(context, "mutation")))))
            .then(Commands.literal("profile").executes(context -> profile(context.getSource().getPlayerOrException()))));

      dispatcher.register(root);
   }

   private static int kit(ServerPlayer player)
   {
      // give is used for every stack so that a full inventory drops the items at the player
      // instead of losing them.
      give(player, ModItems.GENOME_SCANNER.get().getDefaultInstance());
      give(player, new ItemStack(ModItems.PROVOCATION_SERUM.get(), 16));
      give(player, new ItemStack(ModItems.NULL_CATALYST.get(), 16));
      give(player, ModItems.FIELD_SPLICER.get().getDefaultInstance());
      give(player, ModItems.CHIMERA_HELMET.get().getDefaultInstance());
      give(player, ModItems.CHIMERA_CHESTPLATE.get().getDefaultInstance());
      give(player, ModItems.CHIMERA_LEGGINGS.get().getDefaultInstance());
      give(player, ModItems.CHIMERA_BOOTS.get().getDefaultInstance());
      // Sixteen of each of the seven materials, on top of the tools and the four armour pieces
      // given above.
      for (var item : new Item[] {
         ModItems.CARAPACE_PLATE.get(), ModItems.PHASE_MEMBRANE.get(), ModItems.CINDER_CORE.get(),
         ModItems.NULLWEAVE_FIBER.get(), ModItems.VITAL_TISSUE.get(), ModItems.APEX_GENOME.get(), ModItems.ADAPTIVE_ALLOY.get()
      })
      {
         give(player, new ItemStack(item, 16));
      }

      player.sendSystemMessage(Component.translatable("message.adaptivehostiles.dev_kit"));
      return 1;
   }

   private static int lab(ServerPlayer player)
   {
      BlockPos center = ShowcaseArena.build(player.level(), player.blockPosition());
      // The .5 on x and z puts the player in the middle of a block, 10 blocks out on each
      // horizontal axis and 3 above the centre that build returns.
      player.teleportTo(center.getX() + 10.5, center.getY() + 3, center.getZ() + 10.5);
      player.sendSystemMessage(Component.translatable("message.adaptivehostiles.dev_arena"));
      return 1;
   }

   private static int spawn(ServerPlayer player, String mutation)
   {
      ServerLevel level = player.level();
      // The husk type is looked up by id and created with a command spawn reason; the instanceof
      // check below rejects a null or unexpected result, so nothing is added and the command
      // reports 0.
      var entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace("husk"))
         .create(level, EntitySpawnReason.COMMAND);
      if (!(entity instanceof Husk husk))
      {
         return 0;
      }

      // Multiplying y by 0 drops the vertical part of the look vector, so the husk lands level
      // with the player. Looking flat along +x puts it 6 blocks ahead, but looking steeply down
      // shrinks that horizontal reach toward zero.
      Vec3 pos = player.position().add(player.getLookAngle().multiply(6, 0, 6));
      // Adding 180 to the player's yaw turns the husk to face back toward the player.
      husk.snapTo(pos.x, player.getY(), pos.z, player.getYRot() + 180, 0);
      level.addFreshEntity(husk);
      if ("apex".equalsIgnoreCase(mutation))
      {
         AdaptationData.makeApex(husk);
         husk.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.NETHERITE_HELMET));
         husk.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.NETHERITE_CHESTPLATE));
         husk.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.NETHERITE_SWORD));
         // A drop chance of 0 keeps the apex husk's netherite gear from being dropped when it
         // dies.
         husk.setDropChance(EquipmentSlot.HEAD, 0);
         husk.setDropChance(EquipmentSlot.CHEST, 0);
         husk.setDropChance(EquipmentSlot.MAINHAND, 0);
      }
      else
      {
         // "carapace" has no case of its own and takes melee through the default branch, as does
         // any unknown word.
         CombatStyle style = switch (mutation.toLowerCase(Locale.ROOT))
         {
            case "phase" -> CombatStyle.PROJECTILE;
            case "cinder" -> CombatStyle.FIRE;
            case "nullweave" -> CombatStyle.EXPLOSION;
            case "vitality" -> CombatStyle.MAGIC;
            default -> CombatStyle.MELEE;
         };
         AdaptationData.adapt(husk, style);
      }

      player.sendSystemMessage(Component.translatable("message.adaptivehostiles.dev_spawn", husk.getDisplayName()));
      return 1;
   }

   private static int profile(ServerPlayer player)
   {
      // Reads the server-wide saved data, so the numbers shown persist across sessions for this
      // player's UUID.
      CombatMemorySavedData.Profile profile = CombatMemorySavedData.get(player.level().getServer()).profile(player.getUUID());
      player.sendSystemMessage(Component.translatable("message.adaptivehostiles.profile_debug",
         profile.total(), profile.dominant().id(), profile.mutationKills()));
      return 1;
   }

   private static void give(ServerPlayer player, ItemStack stack)
   {
      // addItem takes what fits and shrinks the stack, so only the remainder it could not place is
      // dropped.
      if (!player.addItem(stack))
      {
         player.drop(stack, false);
      }
   }

   /**
    * Holds static command handlers only and is never instantiated.
    */
   private AdaptiveCommands()
   {
   }
}
