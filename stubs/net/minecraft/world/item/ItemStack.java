// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count, damage;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public int getCount() { return count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxStackSize() { return item.getMaxStackSize(); }
    public int getDamageValue() { return damage; }
    public int getMaxDamage() { return item.getMaxDamage(); }
    public Component getHoverName() { return item.getName(this); }

    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        copy.damage = damage;
        return copy;
    }

    /** Wears the stack; it breaks when the damage reaches its durability. */
    public void hurtAndBreak(int amount, LivingEntity user, InteractionHand hand) {
        // Unlike Minecraft, this wears the stack for creative players too and ignores Unbreaking.
        if (getMaxDamage() <= 0) return;
        damage += amount;
        if (damage >= getMaxDamage()) { shrink(1); damage = 0; }
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
    public <T> void set(DataComponentType<T> type, T value) { if (value == null) components.remove(type); else components.put(type, value); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }
    @Override public String toString() { return count + " " + getItem(); }
}
