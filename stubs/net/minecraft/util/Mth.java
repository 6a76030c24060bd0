// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.util;
public final class Mth {
    public static final float PI = (float) Math.PI, DEG_TO_RAD = PI / 180.0F, RAD_TO_DEG = 180.0F / PI;

    public static float sin(float value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
    public static float sqrt(float value) { return (float) Math.sqrt(value); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
}
