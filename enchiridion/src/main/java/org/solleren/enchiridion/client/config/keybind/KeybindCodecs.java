/*
 * Codecs that store each key mapping in the config as a mode, a key name and a hint flag. On
 * decode they rebuild either a toggle mapping or a plain hold mapping.
 */
package org.solleren.enchiridion.client.config.keybind;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import lgbt.greenhouse.config.api.v3.GreenhouseConfigValueCodec;

import net.minecraft.client.KeyMapping;

public class KeybindCodecs {
    /**
     * Decodes a key from its name with InputConstants.getKey and turns the
     * IllegalArgumentException into a DataResult error naming the string. Encoding writes the
     * key's name.
     */
    private static final Codec<InputConstants.Key> KEY_CODEC = Codec.STRING.comapFlatMap(
            s -> {
                try {
                    return DataResult.success(InputConstants.getKey(s));
                } catch (IllegalArgumentException e) {
                    return DataResult.error(() -> "Could not find key '" + s + "'");
                }
            },
            InputConstants.Key::getName
    );
    /**
     * Encoding derives each field from the mapping. The mode comes from whether it is a toggle
     * mapping, the key from its default key rather than a rebound one, and show_hint from whether
     * its name ends in ".hidden". Example: the stock "enchiridion.key.tooltip" mapping encodes as
     * mode hold with show_hint true, and decodes back named "enchiridion.config.key.tooltip".
     */
    public static final Codec<KeyMapping> KEY_MAPPING_CODEC = RecordCodecBuilder.create(inst -> inst.group(
            KeybindMode.CODEC.fieldOf("mode").forGetter(keyMapping -> keyMapping instanceof EnchiridionConfigToggleKeyMapping ? KeybindMode.TOGGLE : KeybindMode.HOLD),
            KEY_CODEC.fieldOf("key").forGetter(KeyMapping::getDefaultKey),
            GreenhouseConfigValueCodec.create("show_hint", Codec.BOOL, Boolean.TRUE)
                    .forGetter(keyMapping -> !keyMapping.getName().endsWith(".hidden"))
    ).apply(inst, (mode, key, showHint) -> {
        // HOLD, the only other mode, yields a plain KeyMapping named by the same showHint rule as
        // the toggle variant.
        if (mode == KeybindMode.TOGGLE) {
            return new EnchiridionConfigToggleKeyMapping(key, showHint);
        }
        return new KeyMapping(
                !showHint
                        ? "enchiridion.config.key.tooltip.hidden"
                        : "enchiridion.config.key.tooltip",
                key.getType(),
                key.getValue(),
                KeyMapping.Category.INVENTORY
        );
    }));
}
