// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.suggestion;
import com.mojang.brigadier.context.CommandContext;
import java.util.concurrent.CompletableFuture;
public interface SuggestionProvider<S> {
  CompletableFuture<Suggestions> getSuggestions(CommandContext<S> c, SuggestionsBuilder b)
      throws com.mojang.brigadier.exceptions.CommandSyntaxException;
}
