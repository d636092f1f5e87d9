// Stand-in for Minecraft's SoundManager: the client's sounds; nothing is played.
package net.minecraft.client.sounds;

public class SoundManager {
}
