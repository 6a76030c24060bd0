// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.server;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModLoader;

/** One overworld with the player Dev, ticked and driven by console lines. */
public class MinecraftServer implements Executor {
    /**
     * Damage kinds come from this fixed console table, each giving the damage-type tags its source
     * carries, so melee carries none and magic only bypasses armour; Minecraft reads damage types
     * and their tags from data packs.
     */
    private static final Map<String, Set<TagKey<DamageType>>> DAMAGE_KINDS = Map.of("melee", Set.of(), "projectile", Set.of(DamageTypeTags.IS_PROJECTILE),
        "fire", Set.of(DamageTypeTags.IS_FIRE), "explosion", Set.of(DamageTypeTags.IS_EXPLOSION), "magic", Set.of(DamageTypeTags.BYPASSES_ARMOR));
    private final Path runDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    protected final ServerPlayer player;
    protected boolean running = true;

    public MinecraftServer(Path runDir, Dist dist) throws IOException {
        this.runDir = runDir;
        ModLoader.load(dist);
        ModLoader.loadConfigs(runDir.resolve("config"));
        overworld = new ServerLevel(this, runDir.resolve("world"));
        BusGroup.DEFAULT.post(new RegisterCommandsEvent(commands));
        Path saved = runDir.resolve("world/entities.dat");
        if (Files.exists(saved)) {
            CompoundTag root = CompoundTag.read(saved);
            for (String key : root.keySet()) {
                CompoundTag tag = root.getCompoundOrEmpty(key);
                // An id that is not in the entity registry gives null and the whole server start
                // fails here; Minecraft skips such an entity with a warning.
                Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(tag.getStringOr("id", ""))).create(overworld, EntitySpawnReason.LOAD);
                entity.load(tag);
                overworld.addFreshEntity(entity);
            }
        }
        player = new ServerPlayer(overworld, UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        player.setPos(0.5, 64, 0.5);
        playerList.add(player);
        overworld.addFreshEntity(player);
        System.out.println("Dev joined the game");
    }

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }
    @Override public void execute(Runnable task) { tasks.add(task); }
    public void halt() { running = false; }

    /**
     * Time moves only when a console line asks for it: each tick drains the queued tasks, then
     * ticks the world and the boss bars once, whereas Minecraft ticks about twenty times a second
     * on its own.
     */
    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tick();
        ServerBossEvent.updateAll();
    }

    protected void tick() { tickServer(); }

    /** Runs console lines until "stop", the end of input or a halt, then saves. */
    public void console(BufferedReader input) throws IOException {
        for (String line; running && (line = input.readLine()) != null; ) line(line);
        stop();
    }

    /** Runs one console line, then prints the sounds and particles it caused; false once the server is stopping. */
    public boolean line(String line) {
        try { run(line.strip().replaceFirst("^/", "").split("\\s+")); }
        catch (Exception e) { System.out.println("[error] " + e); }
        summary("sounds", Level.SOUNDS);
        summary("particles", Level.PARTICLES);
        return running;
    }

    protected void run(String[] a) throws Exception {
        switch (a[0]) {
            case "" -> { }
            case "stop" -> running = false;
            case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0 && running; i--) tick(); }
            case "summon" -> {
                Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(a[1])).create(overworld, EntitySpawnReason.COMMAND);
                // Without coordinates the entity appears three blocks ahead of Dev on the
                // horizontal plane, turned to face Dev; Minecraft's summon command uses the
                // source's own position.
                Vec3 pos = a.length > 4 ? new Vec3(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])) : player.position().add(player.getLookAngle().multiply(3, 0, 3));
                entity.snapTo(pos.x, pos.y, pos.z, player.getYRot() + 180, 0);
                overworld.addFreshEntity(entity);
                System.out.println("Summoned #" + entity.getId() + " " + entity.getType());
            }
            case "give" -> {
                Item item = Objects.requireNonNull(BuiltInRegistries.ITEM.getValue(Identifier.parse(a[1])), "unknown item " + a[1]);
                ItemStack stack = new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                System.out.println("Gave " + stack + " to Dev");
                if (!player.addItem(stack)) player.drop(stack, false);
            }
            case "attack" -> {
                Entity target = entity(a[1]);
                String kind = a.length > 2 ? a[2] : "melee";
                if (kind.equals("melee") && a.length < 4) player.attack(target);
                else target.hurtServer(overworld, new DamageSource(new DamageType(kind), Objects.requireNonNull(DAMAGE_KINDS.get(kind), "unknown kind " + kind), player), a.length > 3 ? Float.parseFloat(a[3]) : 1.0F);
                System.out.println(target instanceof LivingEntity living ? "#" + target.getId() + (living.isAlive() ? " health " + number(living.getHealth()) + "/" + number(living.getMaxHealth()) : " died") : "#" + target.getId() + " is not living");
            }
            case "use" -> {
                ItemStack stack = player.getMainHandItem();
                Item item = stack.getItem();
                InteractionResult result = a.length < 2 ? stack.getItem().use(overworld, player, InteractionHand.MAIN_HAND)
                    : entity(a[1]) instanceof LivingEntity target ? stack.getItem().interactLivingEntity(stack, player, target, InteractionHand.MAIN_HAND) : InteractionResult.PASS;
                System.out.println("use " + item + ": " + result);
            }
            case "useon" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                BlockState state = overworld.getBlockState(pos);
                ItemStack stack = player.getMainHandItem();
                InteractionResult result = state.useItemOn(stack, overworld, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
                System.out.println("useon " + state.getBlock() + ": " + result);
                // The block's own use passed: a held block item places its block on top of the clicked one.
                if (result == InteractionResult.PASS && stack.getItem() instanceof BlockItem item) {
                    // The block always goes directly above the clicked position with no placement
                    // checks, whereas Minecraft places it against the clicked face and can refuse.
                    overworld.setBlockAndUpdate(pos.above(), item.getBlock().defaultBlockState());
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                }
            }
            case "select" -> player.selected = Integer.parseInt(a[1]);
            case "equip" -> {
                int slot = Integer.parseInt(a[1]);
                EquipmentSlot target = EquipmentSlot.valueOf(a[2].toUpperCase(Locale.ROOT));
                ItemStack moving = player.inventory.get(slot);
                player.inventory.set(slot, player.getItemBySlot(target));
                player.setItemSlot(target, moving);
                System.out.println("Equipped " + moving + " to " + a[2]);
            }
            case "inventory" -> {
                System.out.println("selected slot " + player.selected);
                for (int i = 0; i < player.inventory.size(); i++) describe("slot " + i, player.inventory.get(i));
                for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.OFFHAND))
                    describe(slot.name().toLowerCase(Locale.ROOT), player.getItemBySlot(slot));
            }
            case "entities" -> overworld.getEntities().forEach(entity -> System.out.println(describe(entity)));
            case "block" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                String loot = overworld.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity container && container.getLootTable() != null ? " loot table " + container.getLootTable().location() : "";
                System.out.println(pos + ": " + overworld.getBlockState(pos).getBlock() + loot);
            }
            // Dev always runs these commands at permission level 4 here, whatever operator status
            // the player would have in Minecraft.
            default -> commands.execute(String.join(" ", a), new CommandSourceStack(player, 4));
        }
    }

    /** Saves the world's saved data and its non-player entities. */
    public void stop() throws IOException {
        running = false;
        overworld.getDataStorage().save();
        CompoundTag root = new CompoundTag();
        // Only saved data and non-player entities are written, each keyed by the count so far
        // ("0", "1", and so on); Minecraft also saves chunks, players and level data.
        for (Entity entity : overworld.getEntities()) if (!(entity instanceof Player)) root.put(String.valueOf(root.keySet().size()), entity.save());
        root.write(runDir.resolve("world/entities.dat"));
        System.out.println("Saved the world");
    }

    private Entity entity(String number) { return Objects.requireNonNull(overworld.getEntity(Integer.parseInt(number.replace("#", ""))), "no entity #" + number); }

    private static void describe(String label, ItemStack stack) {
        if (stack.isEmpty()) return;
        System.out.println(label + ": " + stack + " \"" + stack.getHoverName().getString() + "\"" + (stack.getMaxDamage() > 0 ? " durability " + (stack.getMaxDamage() - stack.getDamageValue()) + "/" + stack.getMaxDamage() : "")
            + (stack.getItem().isFoil(stack) ? " foil" : ""));
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, line -> System.out.println("    " + line.getString()), TooltipFlag.NORMAL);
    }

    private static String describe(Entity entity) {
        StringBuilder out = new StringBuilder("#" + entity.getId() + " " + entity.getType() + " at " + entity.position() + " \"" + entity.getDisplayName().getString() + "\"");
        ChatFormatting color = entity.getDisplayName().getStyle().getColor();
        if (color != null) out.append(" [").append(color.getName()).append("]");
        if (entity instanceof ItemEntity item) out.append(" item ").append(item.getItem());
        if (entity instanceof LivingEntity living) {
            out.append(" health ").append(number(living.getHealth())).append("/").append(number(living.getMaxHealth()));
            if (!living.getActiveEffects().isEmpty()) out.append(" effects ").append(living.getActiveEffects());
            if (!(entity instanceof Player)) for (EquipmentSlot slot : EquipmentSlot.values()) if (!living.getItemBySlot(slot).isEmpty()) out.append(" ").append(slot.name().toLowerCase(Locale.ROOT)).append(" ").append(living.getItemBySlot(slot).getItem());
        }
        if (entity.isCurrentlyGlowing()) out.append(" glowing");
        if (entity.getRemainingFireTicks() > 0) out.append(" burning ").append(entity.getRemainingFireTicks()).append("t");
        if (!entity.getTags().isEmpty()) out.append(" tags ").append(entity.getTags());
        if (!entity.getPersistentData().isEmpty()) out.append(" data ").append(entity.getPersistentData());
        return out.toString();
    }

    private static String number(float value) { return String.valueOf(Math.round(value * 100) / 100.0); }

    private static void summary(String label, Map<String, Integer> counts) {
        if (counts.isEmpty()) return;
        System.out.println("[" + label + "] " + counts.entrySet().stream().map(entry -> entry.getKey() + " x" + entry.getValue()).collect(Collectors.joining(", ")));
        counts.clear();
    }
}
