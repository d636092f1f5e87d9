// Stand-in for Minecraft's Attributes: the built-in attributes the mod names, registered in BuiltInRegistries.ATTRIBUTE.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Registers only three of Minecraft's many built-in attributes; their defaults match Minecraft's.
 */
public class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", new Attribute(2.0));
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("block_interaction_range", new Attribute(4.5));
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = register("entity_interaction_range", new Attribute(3.0));

    private static Holder<Attribute> register(String name, Attribute attribute) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceKey.create(Registries.ATTRIBUTE, Identifier.withDefaultNamespace(name)), attribute);
    }
}
