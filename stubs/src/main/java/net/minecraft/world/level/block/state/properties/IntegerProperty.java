// Stand-in for Minecraft's IntegerProperty: an int property from min to max.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private final int min;

    private IntegerProperty(String name, int min) {
        super(name);
        this.min = min;
    }

    public static IntegerProperty create(String name, int min, int max) {
        // This stub ignores max and never checks it against min, unlike Minecraft.
        return new IntegerProperty(name, min);
    }

    public Integer parse(String value) {
        return Integer.parseInt(value);
    }

    public String firstValueName() {
        return String.valueOf(min);
    }
}
