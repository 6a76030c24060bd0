/*
 * Builds item and block property objects that already carry a registry key made from the given
 * namespace and path.
 */
package dev.prirofen.adaptivehostiles.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class RegistryCompat {
    public static Item.Properties itemProperties(String modId, String path) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(modId, path)));
    }

    public static Item.Properties blockItemProperties(String modId, String path) {
        // Uses the same item key, then switches the item to the block description prefix for its
        // translation key.
        return itemProperties(modId, path).useBlockDescriptionPrefix();
    }

    /**
     * The key is created in the block registry, so the same path can also name an item without
     * clashing.
     */
    public static BlockBehaviour.Properties blockProperties(String modId, String path) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(modId, path)));
    }

    private RegistryCompat() { }
}
