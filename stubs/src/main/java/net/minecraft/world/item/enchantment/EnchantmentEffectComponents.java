// Stand-in for Minecraft's EnchantmentEffectComponents: the effect component types an enchantment's "effects" map holds.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;

public class EnchantmentEffectComponents {
    /** {"ns:type": value, ...}, each value read with its type's codec; decode only. */
    public static final Codec<DataComponentMap> CODEC = new Codec<>() {
        public <T> DataResult<DataComponentMap> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(entries -> {
                DataComponentMap.Builder builder = DataComponentMap.builder();
                for (Map.Entry<String, T> e : entries.entrySet()) {
                    DataComponentType<?> type = BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE.getValue(Identifier.parse(e.getKey()));
                    if (type == null) return DataResult.error(() -> "Unknown effect component " + e.getKey());
                    DataResult<?> value = set(builder, type, ops, e.getValue());
                    if (!value.isSuccess()) return value.map(v -> null);
                }
                return DataResult.success(builder.build());
            });
        }

        private <T, V> DataResult<V> set(DataComponentMap.Builder builder, DataComponentType<V> type, DynamicOps<T> ops, T input) {
            return type.codec().parse(ops, input).map(v -> {
                builder.set(type, v);
                return v;
            });
        }

        // Writing always fails here, whereas the game's codec writes the map back.
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentMap value) {
            return DataResult.error(() -> "Enchantment effects are not written back");
        }
    };
    /**
     * Only post_attack is registered here; the game registers many more effect component types.
     */
    public static final DataComponentType<List<TargetedConditionalEffect<EnchantmentEntityEffect>>> POST_ATTACK = Registry.register(
            BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE, "post_attack",
            DataComponentType.<List<TargetedConditionalEffect<EnchantmentEntityEffect>>>builder()
                    .persistent(TargetedConditionalEffect.codec(EnchantmentEntityEffect.CODEC).listOf()).build());
}
