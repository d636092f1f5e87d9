// Stand-in for Minecraft's DataComponentPredicates: the game's component predicate types, registered by name.
package net.minecraft.core.component.predicates;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;

public class DataComponentPredicates {
    /**
     * The game registers more predicate types than these four.
     */
    public static final DataComponentPredicate.Type<EnchantmentsPredicate> ENCHANTMENTS = register("enchantments", EnchantmentsPredicate.codec(DataComponents.ENCHANTMENTS));
    public static final DataComponentPredicate.Type<EnchantmentsPredicate> STORED_ENCHANTMENTS = register("stored_enchantments", EnchantmentsPredicate.codec(DataComponents.STORED_ENCHANTMENTS));
    public static final DataComponentPredicate.Type<ContainerPredicate> CONTAINER = register("container", ContainerPredicate.CODEC);
    public static final DataComponentPredicate.Type<VillagerTypePredicate> VILLAGER_VARIANT = register("villager/variant", VillagerTypePredicate.CODEC);

    private static <T extends DataComponentPredicate> DataComponentPredicate.Type<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_PREDICATE_TYPE, name, new DataComponentPredicate.ConcreteType<>(codec));
    }
}
