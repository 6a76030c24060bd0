// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.commands;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player, int permission) {
    public boolean hasPermission(int level) { return permission >= level; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
