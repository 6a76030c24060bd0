// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft;
import java.util.Locale;

public enum ChatFormatting {
    DARK_AQUA, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, GREEN, AQUA, RED, LIGHT_PURPLE;

    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
