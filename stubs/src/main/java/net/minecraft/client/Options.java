// Stand-in for Minecraft's Options: the client's settings the mod reads.
package net.minecraft.client;

public class Options {
    public boolean advancedItemTooltips;
    public CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }
}
