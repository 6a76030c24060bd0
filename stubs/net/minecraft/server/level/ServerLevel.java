// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.server.level;
import java.nio.file.Path;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final RecipeManager recipes = new RecipeManager();

    public ServerLevel(MinecraftServer server, Path worldFolder) { this.server = server; dataStorage = new DimensionDataStorage(worldFolder.resolve("data")); }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public RecipeManager recipeAccess() { return recipes; }
    /**
     * Empty here, so time and weather never change, unlike Minecraft, where this and
     * setWeatherParameters set them.
     */
    public void setDayTime(long time) { }
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) { }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        PARTICLES.merge(particle.toString(), 1, Integer::sum);
        return count;
    }

    public void tick() {
        for (Entity entity : getEntities()) if (!entity.isRemoved()) entity.tick();
    }
}
