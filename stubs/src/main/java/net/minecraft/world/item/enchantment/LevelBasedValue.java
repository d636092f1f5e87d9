// Stand-in for Minecraft's LevelBasedValue: a number computed from an enchantment level; in data, a plain number.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public interface LevelBasedValue {
    /**
     * Constants only; Minecraft also reads typed forms.
     */
    Codec<LevelBasedValue> CODEC = Codec.FLOAT.flatXmap(f -> DataResult.success(constant(f)),
            v -> v instanceof Constant c ? DataResult.success(c.value()) : DataResult.error(() -> "Not a constant: " + v));

    float calculate(int level);

    static LevelBasedValue constant(float value) {
        return new Constant(value);
    }

    record Constant(float value) implements LevelBasedValue {
        public float calculate(int level) {
            return value;
        }
    }
}
