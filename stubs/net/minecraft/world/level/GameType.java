// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level;
public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
