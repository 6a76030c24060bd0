// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.context;
import java.util.Map;
public class CommandContext<S> {
  private final S source;
  private final Map<String, Object> args;
  public CommandContext(S s, Map<String, Object> a) { source = s; args = a; }
  public S getSource() { return source; }
  public <V> V getArgument(String n, Class<V> type) {
    if (!args.containsKey(n)) throw new IllegalArgumentException("No such argument: " + n);
    // A wrong type throws ClassCastException here, while Brigadier throws
    // IllegalArgumentException.
    return type.cast(args.get(n));
  }
}
