// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item.equipment;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class EquipmentAssets {
    public static final ResourceKey<Registry<EquipmentAsset>> ROOT_ID = ResourceKey.createRegistryKey("equipment_asset");
}
