// Stand-in for Minecraft's UseEffects: how using an item affects its user; by default the user cannot sprint.
package net.minecraft.world.item.component;

public record UseEffects(boolean canSprint) {
    public static final UseEffects DEFAULT = new UseEffects(false);
}
