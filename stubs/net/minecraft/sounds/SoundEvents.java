// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.sounds;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent SCULK_CATALYST_BLOOM = of("block.sculk_catalyst.bloom"), WARDEN_ROAR = of("entity.warden.roar"),
        EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    /**
     * Vanilla registers these as registry reference holders; here they are direct holders.
     */
    public static final Holder<SoundEvent> GENERIC_DRINK = Holder.direct(of("entity.generic.drink")),
        ARMOR_EQUIP_NETHERITE = Holder.direct(of("item.armor.equip_netherite"));

    private static SoundEvent of(String name) { Identifier id = Identifier.withDefaultNamespace(name); return BuiltInRegistries.SOUND_EVENT.register(id, new SoundEvent(id)); }
}
