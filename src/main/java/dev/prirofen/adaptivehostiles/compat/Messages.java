package dev.prirofen.adaptivehostiles.compat;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * The first overload sends the message to chat; the second shows it on the action bar when asked.
 */
public final class Messages {
    public static void send(Player player, Component message) {
        player.sendSystemMessage(message);
    }
    public static void send(Player player, Component message, boolean actionBarMessage) {
        player.displayClientMessage(message, actionBarMessage);
    }
    private Messages() { }
}
