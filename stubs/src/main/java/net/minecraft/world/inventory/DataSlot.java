// Stand-in for Minecraft's DataSlot: one int that a menu syncs to the client.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            public int get() {
                return value;
            }

            public void set(int value) {
                this.value = value;
            }
        };
    }
}
