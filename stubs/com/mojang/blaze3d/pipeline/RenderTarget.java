// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package com.mojang.blaze3d.pipeline;
public final class RenderTarget { }
