// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", null, MobCategory.MISC, 0.6F, 1.8F,
        LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1));
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F, Zombie.createAttributes());
    public static final EntityType<Husk> HUSK = vanilla("husk", Husk::new, MobCategory.MONSTER, 0.6F, 1.95F, Zombie.createAttributes());
    public static final EntityType<ArmorStand> ARMOR_STAND = vanilla("armor_stand", (type, level) -> new ArmorStand(level, 0, 0, 0), MobCategory.MISC, 0.5F, 1.975F, LivingEntity.createLivingAttributes());
    public static final EntityType<ItemFrame> ITEM_FRAME = vanilla("item_frame", (type, level) -> new ItemFrame(level, null, null), MobCategory.MISC, 0.5F, 0.5F, null);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", (type, level) -> new ItemEntity(level, 0, 0, 0, ItemStack.EMPTY), MobCategory.MISC, 0.25F, 0.25F, null);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    final float width, height;
    private final Identifier id;
    /** Set for living types by their own definition or by EntityAttributeCreationEvent. */
    public AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, Identifier id) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.id = id;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, MobCategory category, float width, float height, AttributeSupplier.Builder attributes) {
        EntityType<T> type = new EntityType<>(factory, category, width, height, Identifier.withDefaultNamespace(name));
        if (attributes != null) type.attributes = attributes.build();
        return BuiltInRegistries.ENTITY_TYPE.register(type.id, type);
    }

    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public Component getDescription() { return Component.translatable("entity." + id.getNamespace() + "." + id.getPath()); }
    @Override public String toString() { return id.toString(); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * Ignored here, as is updateInterval, while Minecraft's builder stores both to set how the
         * entity is tracked and updated for clients.
         */
        public Builder<T> clientTrackingRange(int chunks) { return this; }
        public Builder<T> updateInterval(int ticks) { return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, category, width, height, key.location()); }
    }

}
