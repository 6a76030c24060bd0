// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity;
public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
