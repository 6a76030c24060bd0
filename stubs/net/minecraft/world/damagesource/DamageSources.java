// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.damagesource;
import java.util.Set;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(new DamageType("mob"), Set.of(), mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(new DamageType("player"), Set.of(), player); }
}
