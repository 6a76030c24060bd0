// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.arguments;
public interface ArgumentType<T> {
  T parse(String token) throws com.mojang.brigadier.exceptions.CommandSyntaxException;
}
