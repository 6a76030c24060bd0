// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
  public final ArgumentType<T> type;
  RequiredArgumentBuilder(String n, ArgumentType<T> t) { super(n); type = t; }
  public static <S, T> RequiredArgumentBuilder<S, T> argument(String n, ArgumentType<T> t) { return new RequiredArgumentBuilder<>(n, t); }
  /**
   * The provider is dropped here, while Brigadier keeps it to offer suggestions.
   */
  public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> p) { return this; }
  RequiredArgumentBuilder<S, T> getThis() { return this; }
}
