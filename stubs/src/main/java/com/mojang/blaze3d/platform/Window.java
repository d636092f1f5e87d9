// Stand-in for Minecraft's Window: the game window.
package com.mojang.blaze3d.platform;

public class Window {
}
