// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity;
import com.google.gson.JsonParser;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    protected final Random random = new Random();
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot, yHeadRot;
    public int tickCount;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData = new CompoundTag();
    private Component customName;
    private boolean customNameVisible, glowing, invulnerable, removed;
    private int remainingFireTicks;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Random getRandom() { return random; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float getBbWidth() { return type.width; }
    public float getBbHeight() { return type.height; }
    public AABB getBoundingBox() { double w = getBbWidth() / 2; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public Vec3 getEyePosition() { return new Vec3(x, y + getBbHeight() * 0.85, z); }
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public float getYHeadRot() { return yHeadRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yHeadRot = yRot; this.xRot = xRot; }
    /**
     * Moves the entity at once in this stub, while Minecraft adds the values to its motion
     * instead.
     */
    public void push(double dx, double dy, double dz) { setPos(x + dx, y + dy, z + dz); }
    public double distanceTo(Entity other) { return position().distanceTo(other.position()); }

    public CompoundTag getPersistentData() { return persistentData; }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public void setCustomName(Component name) { customName = name; }
    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public Component getDisplayName() { return hasCustomName() ? customName : type.getDescription(); }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }
    public boolean isCurrentlyGlowing() { return glowing; }
    /**
     * Empty here, so the flag is never kept, unlike Minecraft, which stores it and stops gravity
     * acting on the entity.
     */
    public void setNoGravity(boolean noGravity) { }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public void clearFire() { remainingFireTicks = 0; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void discard() { removed = true; level.removeEntity(this); }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }

    /**
     * Always HOSTILE and never muted in this stub, unlike Minecraft, which uses the entity's own
     * sound source and skips silent entities.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, blockPosition(), sound, SoundSource.HOSTILE, volume, pitch); }
    public DamageSources damageSources() { return DamageSources.INSTANCE; }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    public void startSeenByPlayer(ServerPlayer player) { }
    public void stopSeenByPlayer(ServerPlayer player) { }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public void tick() {
        tickCount++;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        tag.putString("UUID", uuid.toString());
        tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z);
        tag.putString("Tags", String.join(",", tags));
        tag.put("ForgeData", persistentData);
        if (customName != null) tag.putString("CustomName", ((MutableComponent) customName).toJson().toString());
        tag.putBoolean("CustomNameVisible", customNameVisible);
        tag.putBoolean("Glowing", glowing);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = UUID.fromString(tag.getStringOr("UUID", uuid.toString()));
        setPos(tag.getDoubleOr("X", 0), tag.getDoubleOr("Y", 0), tag.getDoubleOr("Z", 0));
        for (String name : tag.getStringOr("Tags", "").split(",")) if (!name.isEmpty()) tags.add(name);
        persistentData = tag.getCompoundOrEmpty("ForgeData");
        if (tag.contains("CustomName")) customName = MutableComponent.fromJson(JsonParser.parseString(tag.getStringOr("CustomName", "")).getAsJsonObject());
        customNameVisible = tag.getBooleanOr("CustomNameVisible", false);
        glowing = tag.getBooleanOr("Glowing", false);
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(ValueOutput output) { }
    protected void readAdditionalSaveData(ValueInput input) { }
}
