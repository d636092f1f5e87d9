// Stand-in for Minecraft's CameraType: first or third person.
package net.minecraft.client;

public enum CameraType {
    /**
     * Minecraft's third value, THIRD_PERSON_FRONT, is left out.
     */
    FIRST_PERSON, THIRD_PERSON_BACK;

    public boolean isFirstPerson() {
        return this == FIRST_PERSON;
    }
}
