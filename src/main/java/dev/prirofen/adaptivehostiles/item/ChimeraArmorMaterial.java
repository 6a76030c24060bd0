/*
 * Holds the single armor material shared by every Chimera piece, together with its repair tag and
 * its equipment asset key, all in the adaptivehostiles namespace.
 */
package dev.prirofen.adaptivehostiles.item;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class ChimeraArmorMaterial {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("adaptivehostiles", "chimera");
    static final TagKey<Item> REPAIRS = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("adaptivehostiles", "repairs_chimera_armor"));
    private static final ResourceKey<EquipmentAsset> ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, ID);

    /**
     * Arguments in ArmorMaterial order: durability multiplier 37, per-piece defense totalling 20
     * (3 + 8 + 6 + 3), enchantability 18, the netherite equip sound, toughness 3.0, knockback
     * resistance 0.1, the repair tag and the asset key that picks the worn texture.
     */
    public static final ArmorMaterial INSTANCE = new ArmorMaterial(
            37,
            Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3),
            18,
            SoundEvents.ARMOR_EQUIP_NETHERITE,
            3.0F,
            0.1F,
            REPAIRS,
            ASSET
    );

    private ChimeraArmorMaterial() {
    }
}
