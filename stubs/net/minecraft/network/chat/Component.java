// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.network.chat;
public interface Component {
    String getString();
    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
