// Stand-in for Minecraft's InteractionResult: what using something did.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS
}
