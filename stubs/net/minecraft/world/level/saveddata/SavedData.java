// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.saveddata;
public abstract class SavedData {
    private boolean dirty;

    public void setDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }
}
