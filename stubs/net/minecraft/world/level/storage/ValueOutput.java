// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.storage;
public interface ValueOutput {
    void putInt(String key, int value);
    void putBoolean(String key, boolean value);
    void putString(String key, String value);
    void putDouble(String key, double value);
}
