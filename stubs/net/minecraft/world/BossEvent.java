// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;

    protected BossEvent(Component name) { this.name = name; }
    public void setName(Component name) { this.name = name; }
    public void setProgress(float progress) { this.progress = progress; }

    public enum BossBarColor { PURPLE }
    public enum BossBarOverlay { NOTCHED_10 }
}
