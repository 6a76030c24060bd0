// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.core.registries;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /** The registries in the order their registry events fire. */
    public static final List<Registry<?>> ORDER = List.of(SOUND_EVENT, BLOCK, ITEM, ENTITY_TYPE, CREATIVE_MODE_TAB);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        // Only the five registries in ORDER can be found; any other key, such as
        // Registries.DAMAGE_TYPE, throws NoSuchElementException from orElseThrow.
        return (Registry<T>) ORDER.stream().filter(r -> r.key().equals(key)).findFirst().orElseThrow();
    }

    /** Creates the vanilla entries the stand-in offers. */
    public static void bootstrap() { List.of(SoundEvents.WARDEN_ROAR, Blocks.AIR, Items.AIR, EntityType.ZOMBIE); }
}
