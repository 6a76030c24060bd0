// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client;
import com.mojang.blaze3d.pipeline.RenderTarget;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public final class Screenshot {
    /** Writes a blank image to <gameDirectory>/screenshots/<name>. */
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> callback) {
        File file = new File(gameDirectory, "screenshots/" + name);
        file.getParentFile().mkdirs();
        try { ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", file); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        callback.accept(Component.literal("Saved screenshot as " + name));
    }
}
