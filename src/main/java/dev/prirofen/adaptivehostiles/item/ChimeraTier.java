package dev.prirofen.adaptivehostiles.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.block.Block;

public final class ChimeraTier {
    private static final TagKey<Block> INCORRECT_FOR_DROPS = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("incorrect_for_netherite_tool"));

    /**
     * Arguments in order: blocks it cannot harvest, durability 2031, mining speed 9.0, attack damage
     * bonus 4.0, enchantability 18 and the Chimera armour's repair tag.
     */
    public static final ToolMaterial INSTANCE = new ToolMaterial(INCORRECT_FOR_DROPS, 2031, 9.0F, 4.0F, 18, ChimeraArmorMaterial.REPAIRS);

    private ChimeraTier() {
    }
}
