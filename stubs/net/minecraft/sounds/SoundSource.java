// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.sounds;
public enum SoundSource { HOSTILE, PLAYERS }
