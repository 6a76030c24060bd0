// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity;
public enum MobCategory { MONSTER, CREATURE, MISC }
