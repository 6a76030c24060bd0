// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.util.datafix;
public enum DataFixTypes { LEVEL }
