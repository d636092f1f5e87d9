// Stand-in for Minecraft's RecipeBookSettings: per recipe book type, whether it is open and filtering.
package net.minecraft.stats;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.inventory.RecipeBookType;

public class RecipeBookSettings {
    private final Map<RecipeBookType, TypeSettings> states = new HashMap<>();

    public TypeSettings getSettings(RecipeBookType type) {
        return states.getOrDefault(type, new TypeSettings(false, false));
    }

    public void setSettings(RecipeBookType type, TypeSettings settings) {
        states.put(type, settings);
    }

    public record TypeSettings(boolean open, boolean filtering) {
        // The two flags under the field names given for one book type.
        private static MapCodec<TypeSettings> codec(String openField, String filteringField) {
            return RecordCodecBuilder.mapCodec(i -> i.group(
                    Codec.BOOL.optionalFieldOf(openField, false).forGetter(TypeSettings::open),
                    Codec.BOOL.optionalFieldOf(filteringField, false).forGetter(TypeSettings::filtering)
            ).apply(i, TypeSettings::new));
        }
    }
}
