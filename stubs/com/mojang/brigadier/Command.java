// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier;
import com.mojang.brigadier.context.CommandContext;
public interface Command<S> {
  int run(CommandContext<S> c) throws com.mojang.brigadier.exceptions.CommandSyntaxException;
}
