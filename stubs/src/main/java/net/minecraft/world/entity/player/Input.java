// Stand-in for Minecraft's Input: which movement keys are held.
package net.minecraft.world.entity.player;

public record Input(boolean forward, boolean backward) {
    public static final Input EMPTY = new Input(false, false);
}
