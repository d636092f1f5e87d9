// Stand-in for Minecraft's RenderPipeline: the name of a way of drawing; nothing is drawn.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
