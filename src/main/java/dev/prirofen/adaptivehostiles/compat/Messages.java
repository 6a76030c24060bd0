package dev.prirofen.adaptivehostiles.compat;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Both overloads deliver the message through sendSystemMessage.
 */
public final class Messages {
    public static void send(Player player, Component message) {
        player.sendSystemMessage(message);
    }
    public static void send(Player player, Component message, boolean actionBarMessage) {
        player.sendSystemMessage(message);
    }
    private Messages() { }
}
