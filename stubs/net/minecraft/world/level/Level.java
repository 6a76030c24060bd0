// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Blocks in a map and entities in a list. */
public abstract class Level {
    /** Sounds played and particle bursts sent since the console's last summary, by name. */
    public static final Map<String, Integer> SOUNDS = new TreeMap<>(), PARTICLES = new TreeMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Random random = new Random();

    /**
     * Always false here, so client-side branches never run, whereas Minecraft's client levels
     * return true.
     */
    public boolean isClientSide() { return false; }
    public Random getRandom() { return random; }
    /**
     * Only counts the sound by name in SOUNDS and sends nothing to players, unlike Minecraft.
     */
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { SOUNDS.merge(sound.toString(), 1, Integer::sum); }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    /**
     * The flags are ignored, so no neighbour or client updates happen. The result is always true,
     * whereas Minecraft returns false when the block does not change.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blockEntities.remove(pos);
        if (state.getBlock() == Blocks.AIR) { blocks.remove(pos); return true; }
        blocks.put(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity();
        if (blockEntity != null) blockEntities.put(pos, blockEntity);
        return true;
    }

    public List<Entity> getEntities() { return List.copyOf(entities); }
    public Entity getEntity(int id) { return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, entity -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> test) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(entity -> entity.getBoundingBox().intersects(box) && test.test(entity)).toList();
    }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> test) { return getEntitiesOfClass(Entity.class, box, entity -> entity != except && test.test(entity)); }
    public List<ServerPlayer> players() { return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }
    public Player getNearestPlayer(Entity entity, double range) {
        return players().stream().filter(player -> player.distanceTo(entity) <= range).min(Comparator.comparingDouble(entity::distanceTo)).orElse(null);
    }

    /** Posts EntityJoinLevelEvent, adds the entity and starts players seeing it. */
    public boolean addFreshEntity(Entity entity) {
        BusGroup.DEFAULT.post(new EntityJoinLevelEvent(entity, this));
        if (entity.isRemoved()) return false;
        entities.add(entity);
        if (entity instanceof ServerPlayer player) entities.forEach(other -> other.startSeenByPlayer(player));
        else players().forEach(entity::startSeenByPlayer);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) players().forEach(entity::stopSeenByPlayer);
    }
}
