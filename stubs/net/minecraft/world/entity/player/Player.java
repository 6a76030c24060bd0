// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.player;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** The 36 inventory slots; the selected one is the main hand. */
    public final List<ItemStack> inventory = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;
    private final String name;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, UUID uuid, String name) { super(EntityType.PLAYER, level); setUUID(uuid); this.name = name; }

    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    @Override public Component getDisplayName() { return Component.literal(name); }
    public void sendSystemMessage(Component message) { System.out.println("[chat] " + message.getString()); }
    public void displayClientMessage(Component message, boolean actionBar) { if (actionBar) System.out.println("[action bar] " + message.getString()); else sendSystemMessage(message); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.get(selected) : super.getItemBySlot(slot); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { if (slot == EquipmentSlot.MAINHAND) inventory.set(selected, stack); else super.setItemSlot(slot, stack); }

    /** Fills matching stacks first, then empty slots; false when some of the stack is left over. */
    public boolean addItem(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < inventory.size() && !stack.isEmpty(); i++) {
                ItemStack slot = inventory.get(i);
                if (pass == 0 && ItemStack.isSameItemSameComponents(slot, stack)) {
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && slot.isEmpty()) {
                    inventory.set(i, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        return stack.isEmpty();
    }

    /**
     * The randomly flag is ignored here; in Minecraft it throws the item in a random direction.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) { return spawnAtLocation((ServerLevel) level(), stack.split(stack.getCount())); }

    public void attack(Entity target) {
        swing();
        // Minecraft also scales this hit by the attack charge and adds critical hits, sweeps and
        // knockback; here the hit is plain.
        target.hurtServer((ServerLevel) level(), damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) + getMainHandItem().getItem().getAttackDamageBonus());
    }
}
