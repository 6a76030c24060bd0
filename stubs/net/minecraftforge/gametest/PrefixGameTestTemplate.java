// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.gametest;
import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PrefixGameTestTemplate { boolean value() default true; }
