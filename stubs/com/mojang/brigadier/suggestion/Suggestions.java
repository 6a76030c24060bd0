// Stand-in for the host's Brigadier command library.
package com.mojang.brigadier.suggestion;
public class Suggestions {
}
