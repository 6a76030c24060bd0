// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.builder;
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
  LiteralArgumentBuilder(String n) { super(n); }
  public static <S> LiteralArgumentBuilder<S> literal(String n) { return new LiteralArgumentBuilder<>(n); }
  LiteralArgumentBuilder<S> getThis() { return this; }
}
