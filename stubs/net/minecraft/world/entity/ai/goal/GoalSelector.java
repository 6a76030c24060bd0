// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Goals run every tick in priority order. */
public final class GoalSelector {
    private record Entry(int priority, Goal goal) { }
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); goals.sort(Comparator.comparingInt(Entry::priority)); }
    public void tick() { goals.forEach(entry -> entry.goal().tick()); }
}
