/*
 * Declares entity data components, each queued through the shared helper with a network codec, and
 * each asking for its encoding to be cached. Seven of the ten also have a save codec. Allowed
 * sprint directions, client effect components and current sprinting direction are network-only.
 * init() only forces class loading so these fields are queued before the registry is flushed.
 */
package org.solleren.enchiridion.world.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.Unit;
import net.minecraft.world.item.ItemStack;

import org.solleren.enchiridion.registry.EnchiridionDeferredValue;
import org.solleren.enchiridion.world.item.enchantment.effect.ConditionalSidedEnchantmentEntityEffect;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.sided.SidedEnchantmentEntityEffectInstance;

public class EnchiridionEntityDataComponents {
    /**
     * This component has no persistent codec and is not saved. It is encoded as a length-prefixed
     * list of directions.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<Direction>>> ALLOWED_SPRINT_DIRECTIONS = EnchiridionDataComponents.register(
            "allowed_sprint_directions",
            builder -> builder
                    .networkSynchronized(
                            Direction.STREAM_CODEC.apply(ByteBufCodecs.list())
                    )
                    .cacheEncoding()
    );
    /**
     * This component is network-only. Its map of effect keys to effect-and-integer pairs uses the
     * stream codec defined on the effect class.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Map<ConditionalSidedEnchantmentEntityEffect.Key, List<Pair<SidedEnchantmentEntityEffectInstance, Integer>>>>> CLIENT_ENTITY_EFFECT_COMPONENTS = EnchiridionDataComponents.register(
            "client_entity_effect_components",
            builder -> builder
                    .networkSynchronized(
                            ConditionalSidedEnchantmentEntityEffect.CLIENT_ATTACHMENT_STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * On save, NON_NEGATIVE_INT rejects a negative value when decoding. The network codec is a
     * plain 4-byte INT and accepts any int, so the two codecs do not enforce the same range.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Integer>> CLIMB_TIME = EnchiridionDataComponents.register(
            "climb_time",
            builder -> builder
                    .persistent(ExtraCodecs.NON_NEGATIVE_INT)
                    .networkSynchronized(
                            ByteBufCodecs.INT
                    )
                    .cacheEncoding()
    );
    /**
     * This uses the same codec pair as CLIMB_TIME: the save codec is non-negative only, while the
     * network codec is a plain INT.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Integer>> COYOTE_TIME = EnchiridionDataComponents.register(
            "coyote_time",
            builder -> builder
                    .persistent(ExtraCodecs.NON_NEGATIVE_INT)
                    .networkSynchronized(
                            ByteBufCodecs.INT
                    )
                    .cacheEncoding()
    );
    /**
     * This holds a single direction and is synced but not saved, so it is absent after the entity
     * is reloaded.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Direction>> CURRENT_SPRINTING_DIRECTION = EnchiridionDataComponents.register(
            "current_sprinting_direction",
            builder -> builder
                    .networkSynchronized(
                            Direction.STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * Unit carries no data, so the component's presence or absence is the whole state, acting as a
     * flag that is both saved and synced.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Unit>> FROZEN_BY_ENCHANTMENT = EnchiridionDataComponents.register(
            "frozen_by_enchantment",
            builder -> builder
                    .persistent(Unit.CODEC)
                    .networkSynchronized(
                            Unit.STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * This stores an entity UUID rather than a reference to the entity, so it survives saving but
     * must be looked up again to reach the target.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<UUID>> PREVIOUS_ATTACK_TARGET = EnchiridionDataComponents.register(
            "previous_attack_target",
            builder -> builder
                    .persistent(UUIDUtil.CODEC)
                    .networkSynchronized(
                            UUIDUtil.STREAM_CODEC
                    )
                    .cacheEncoding()
    );
    /**
     * This float has no range limit on either codec; any float, including negative values, is
     * accepted.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Float>> SPRINT_WHILST_USING_ITEM = EnchiridionDataComponents.register(
            "sprint_whilst_using_item",
            builder -> builder
                    .persistent(Codec.FLOAT)
                    .networkSynchronized(
                            ByteBufCodecs.FLOAT
                    )
                    .cacheEncoding()
    );
    /**
     * As with the time counters, saving rejects negative values but the network INT does not.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<Integer>> USE_AMOUNT = EnchiridionDataComponents.register(
            "use_amount",
            builder -> builder
                    .persistent(ExtraCodecs.NON_NEGATIVE_INT)
                    .networkSynchronized(
                            ByteBufCodecs.INT
                    )
                    .cacheEncoding()
    );
    /**
     * This stores a whole item stack, saved and synced with the standard item stack codecs.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<ItemStack>> WEAPON = EnchiridionDataComponents.register(
            "weapon",
            builder -> builder
                    .persistent(ItemStack.CODEC)
                    .networkSynchronized(
                            ItemStack.STREAM_CODEC
                    )
                    .cacheEncoding()
    );

    /**
     * This method has no body. A call from EnchiridionDataComponents.registerContents() loads the
     * class so its fields are queued.
     */
    public static void init() {}
}
