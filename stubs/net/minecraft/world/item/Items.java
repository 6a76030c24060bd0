// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = of("air", 64), NETHERITE_HELMET = of("netherite_helmet", 1),
        NETHERITE_CHESTPLATE = of("netherite_chestplate", 1), NETHERITE_SWORD = of("netherite_sword", 1);

    private static Item of(String name, int stackSize) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // These items get no durability, armor or attack bonus here, unlike Minecraft.
        return BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)).stacksTo(stackSize)));
    }
}
