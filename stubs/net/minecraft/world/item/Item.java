// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.Level;

public class Item {
    private final Identifier id;
    private final String descriptionId;
    private final int maxStackSize, maxDamage;
    private final float attackDamageBonus;

    public Item(Properties properties) {
        if (properties.id == null) throw new IllegalStateException("Item id not set");
        id = properties.id.location();
        descriptionId = (properties.blockPrefix ? "block." : "item.") + id.getNamespace() + "." + id.getPath();
        maxStackSize = properties.stacksTo;
        maxDamage = properties.durability;
        attackDamageBonus = properties.attackDamage;
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public float getAttackDamageBonus() { return attackDamageBonus; }
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) { }
    public boolean isFoil(ItemStack stack) { return false; }
    @Override public String toString() { return id.toString(); }

    public interface TooltipContext { TooltipContext EMPTY = new TooltipContext() { }; }

    public static class Properties {
        private ResourceKey<Item> id;
        private int stacksTo = 64, durability;
        private boolean blockPrefix;
        private float attackDamage;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int size) { stacksTo = size; return this; }
        public Properties durability(int durability) { this.durability = durability; stacksTo = 1; return this; }
        /**
         * This is ignored here; Minecraft sets the item's rarity.
         */
        public Properties rarity(Rarity rarity) { return this; }
        /**
         * This is ignored here; in Minecraft the dropped item survives fire and lava.
         */
        public Properties fireResistant() { return this; }
        public Properties useBlockDescriptionPrefix() { blockPrefix = true; return this; }
        /**
         * Minecraft also gives armor durability, armor values and an equipment slot; here it only
         * stacks to one.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) { return stacksTo(1); }
        /** The hit's damage on top of the wielder's own is the material's bonus plus the given damage. */
        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            // attackSpeed is ignored here, while Minecraft turns it into an attack speed modifier.
            this.attackDamage = material.attackDamageBonus() + attackDamage;
            return durability(material.durability());
        }
    }
}
