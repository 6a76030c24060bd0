// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.suggestion;
import java.util.List;
public class Suggestions {
  private final List<String> list;
  public Suggestions(List<String> l) { list = List.copyOf(l); }
}
