// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.core;
public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
