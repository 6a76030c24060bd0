// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.storage;
public interface ValueInput {
    int getIntOr(String key, int fallback);
    boolean getBooleanOr(String key, boolean fallback);
    String getStringOr(String key, String fallback);
    double getDoubleOr(String key, double fallback);
}
