// Stand-in for Minecraft's GameRule: a game rule, registered in BuiltInRegistries.GAME_RULE, with its default value.
package net.minecraft.world.level.gamerules;

public class GameRule<T> {
    private final T defaultValue;

    public GameRule(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T defaultValue() {
        return defaultValue;
    }
}
