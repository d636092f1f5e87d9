/*
 * Describes a data-driven entity effect tagged with the side it runs on and an optional loot
 * condition, and manages the client-side copies attached to an entity. Client effects live in an
 * entity component that maps a Key (effect component type plus enchantment) to a list of effect
 * instances, each paired with its enchantment level. The stream codec sends that map, clientApply
 * runs the entries of one type and removeAllOfType clears them. clientApply filters by type alone,
 * so entries must be attached under the matching type before it can find them.
 */
package org.solleren.enchiridion.world.item.enchantment.effect;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.sided.SidedEnchantmentEntityEffectInstance;

/**
 * An entity effect of an attack effect component that runs on one side, when its requirements hold.
 * The server runs its side itself; the client's side is handed to the client through the entity's
 * CLIENT_ENTITY_EFFECT_COMPONENTS, keyed by the component type and the enchantment.
 */
public record ConditionalSidedEnchantmentEntityEffect(Side side, EnchantmentEntityEffect effect, Optional<LootItemCondition> requirements) {
    /**
     * side defaults to SERVER when absent, so data that names no side runs on the server;
     * requirements may be left out and then decode as an empty Optional.
     */
    public static final Codec<ConditionalSidedEnchantmentEntityEffect> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    Side.CODEC.optionalFieldOf("side", Side.SERVER).forGetter(ConditionalSidedEnchantmentEntityEffect::side),
                    EnchantmentEntityEffect.CODEC.fieldOf("effect").forGetter(ConditionalSidedEnchantmentEntityEffect::effect),
                    LootItemCondition.DIRECT_CODEC.optionalFieldOf("requirements").forGetter(ConditionalSidedEnchantmentEntityEffect::requirements)
            ).apply(inst, ConditionalSidedEnchantmentEntityEffect::new)
    );

    /**
     * Each client effect is sent with the enchantment level it runs at.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Map<Key, List<Pair<SidedEnchantmentEntityEffectInstance, Integer>>>> CLIENT_ATTACHMENT_STREAM_CODEC = ByteBufCodecs.map(
            HashMap::new,
            Key.STREAM_CODEC,
            StreamCodec.<RegistryFriendlyByteBuf, Pair<SidedEnchantmentEntityEffectInstance, Integer>, SidedEnchantmentEntityEffectInstance, Integer>composite(
                    SidedEnchantmentEntityEffectInstance.STREAM_CODEC, Pair::getFirst,
                    ByteBufCodecs.VAR_INT, Pair::getSecond,
                    Pair::of
            ).apply(ByteBufCodecs.list())
    );

    /**
     * Runs the client effects attached to the entity under the given component type.
     */
    public static void clientApply(Identifier type, Entity entity, EnchantedItemInUse item, Level level, Vec3 origin) {
        // A missing component yields an empty map, so an entity with nothing attached runs no
        // effects.
        CowponentsEntityHelper.getOrDefault(entity, EnchiridionEntityDataComponents.CLIENT_ENTITY_EFFECT_COMPONENTS.get(), Map.of()).forEach((key, effects) -> {
            // Entries under other component types are skipped, so hit and missed attack effects
            // attached side by side do not set each other off.
            if (!key.type().equals(type)) return;
            for (Pair<SidedEnchantmentEntityEffectInstance, Integer> effect : effects) {
                // Each instance runs at the level it was paired with when sent, not at a level
                // worked out again on the client.
                effect.getFirst().apply(level, effect.getSecond(), item, entity, origin);
            }
        });
    }

    /**
     * Drops the attached client effects of the given component type; the component goes once empty.
     */
    public static void removeAllOfType(Identifier type, Entity entity) {
        var componentType = EnchiridionEntityDataComponents.CLIENT_ENTITY_EFFECT_COMPONENTS.get();
        if (!CowponentsEntityHelper.has(entity, componentType)) return;
        // The stored map is copied into a HashMap before editing, because the attached one may not
        // be mutable.
        Map<Key, List<Pair<SidedEnchantmentEntityEffectInstance, Integer>>> map = new HashMap<>(CowponentsEntityHelper.get(entity, componentType));
        map.keySet().removeIf(key -> key.type().equals(type));
        // Removing the component instead of storing an empty map makes has() report false again
        // once no client effects are left.
        if (map.isEmpty()) {
            CowponentsEntityHelper.remove(entity, componentType);
        } else {
            CowponentsEntityHelper.set(entity, componentType, map);
        }
    }

    /**
     * The effect component type (e.g. enchiridion:hit_attack) and the enchantment it came from.
     */
    public record Key(Identifier type, Holder<Enchantment> enchantment) {
        /**
         * Enchantments are written by registry id, so a key only decodes when both sides share the
         * same enchantment registry.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Key> STREAM_CODEC = StreamCodec.composite(
                Identifier.STREAM_CODEC, Key::type,
                ByteBufCodecs.holderRegistry(Registries.ENCHANTMENT), Key::enchantment,
                Key::new
        );
    }

    public enum Side implements StringRepresentable {
        CLIENT("client"),
        SERVER("server");

        /**
         * fromEnum decodes by the serialized names below, so data writes "client" or "server".
         */
        public static final Codec<Side> CODEC = StringRepresentable.fromEnum(Side::values);
        private final String name;

        Side(String name) {
            this.name = name;
        }

        @Override
        public @NonNull String getSerializedName() {
            return this.name;
        }
    }
}
