// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.suggestion;
import java.util.concurrent.CompletableFuture;
public class SuggestionsBuilder {
  public SuggestionsBuilder suggest(String t) { return this; }
  public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions()); }
}
