// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item.equipment;
public enum ArmorType { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
