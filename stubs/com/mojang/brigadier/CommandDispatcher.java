// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
public class CommandDispatcher<S> {
  private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
  /**
   * Registering a name already present replaces the old tree in this stub, while Brigadier merges
   * the new node's children into the existing node.
   */
  public void register(LiteralArgumentBuilder<S> c) { root.children.removeIf(n -> n.name.equals(c.name)); root.then(c); }
  public int execute(String input, S s) throws CommandSyntaxException {
    Map<String, Object> args = new HashMap<>();
    ArgumentBuilder<S, ?> node = root;
    for (String t : input.split(" ", -1)) if ((node = find(node, t, s, args)) == null) break;
    if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    return node.command.run(new CommandContext<>(s, args));
  }
  private ArgumentBuilder<S, ?> find(ArgumentBuilder<S, ?> p, String t, S s, Map<String, Object> args) {
    for (var n : p.children) if (n instanceof LiteralArgumentBuilder && n.name.equals(t) && n.requirement.test(s)) return n;
    for (var n : p.children) if (n instanceof RequiredArgumentBuilder<?, ?> r && n.requirement.test(s))
      try { args.put(n.name, r.type.parse(t)); return n; } catch (CommandSyntaxException e) {}
    return null;
  }
}
