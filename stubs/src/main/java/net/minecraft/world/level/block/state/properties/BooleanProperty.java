// Stand-in for Minecraft's BooleanProperty: a true/false property.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) {
        super(name);
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    public Boolean parse(String value) {
        // Any text but "true" gives false here, while Minecraft rejects it.
        return Boolean.parseBoolean(value);
    }

    public String firstValueName() {
        return "true";
    }
}
