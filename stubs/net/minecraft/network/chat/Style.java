// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.network.chat;
import net.minecraft.ChatFormatting;

public record Style(ChatFormatting getColor, String getInsertion) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(ChatFormatting color) { return new Style(color, getInsertion); }
    public Style withInsertion(String insertion) { return new Style(getColor, insertion); }
}
