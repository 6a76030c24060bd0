// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  public final String name;
  public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
  public Command<S> command;
  public Predicate<S> requirement = s -> true;
  ArgumentBuilder(String n) { name = n; }
  abstract T getThis();
  /**
   * Unlike Brigadier, which refuses children once a redirect is set, this adds them unchecked.
   */
  public T then(ArgumentBuilder<S, ?> c) { children.add(c); return getThis(); }
  public T executes(Command<S> c) { command = c; return getThis(); }
  public T requires(Predicate<S> r) { requirement = r; return getThis(); }
}
