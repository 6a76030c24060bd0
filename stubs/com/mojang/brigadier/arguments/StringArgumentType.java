// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public class StringArgumentType implements ArgumentType<String> {
  public static StringArgumentType word() { return new StringArgumentType(); }
  public static String getString(CommandContext<?> c, String n) { return c.getArgument(n, String.class); }
  public String parse(String t) throws CommandSyntaxException {
    if (t.matches("[0-9A-Za-z_.+-]+")) return t;
    throw new CommandSyntaxException("Invalid word: " + t);
  }
}
