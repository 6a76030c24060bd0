// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.suggestion;
import java.util.*;
import java.util.concurrent.CompletableFuture;
public class SuggestionsBuilder {
  private final List<String> texts = new ArrayList<>();
  public SuggestionsBuilder suggest(String t) { texts.add(t); return this; }
  public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(texts)); }
}
