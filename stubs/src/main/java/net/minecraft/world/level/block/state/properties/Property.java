// Stand-in for Minecraft's Property: a named block-state property, its values written as text in the state.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract T parse(String value);

    public abstract String firstValueName();
}
