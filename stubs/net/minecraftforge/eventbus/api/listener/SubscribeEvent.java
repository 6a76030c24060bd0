// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.eventbus.api.listener;
import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent { }
