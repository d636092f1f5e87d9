/*
 * Boots the host launcher once, then checks that the mod's registrations took effect. One test
 * checks that each deferred holder resolves to the same object the built-in or mod registry holds
 * under its Enchiridion id. The other checks that the accessor mixin was applied to
 * HolderSet.Named.
 */
package org.solleren.enchiridion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import host.Launcher;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.fabric.mixin.Accessor_HolderSetNamed;
import org.solleren.enchiridion.registry.EnchiridionBuiltInRegistries;
import org.solleren.enchiridion.stats.EnchiridionStats;
import org.solleren.enchiridion.world.EnchiridionTicketTypes;
import org.solleren.enchiridion.world.block.predicate.EnchiridionBlockPredicateTypes;
import org.solleren.enchiridion.world.block.predicate.EnchiridionExtendedBlockPredicateTypes;
import org.solleren.enchiridion.world.entity.EnchiridionEntityTypes;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.attributes.EnchiridionAttributes;
import org.solleren.enchiridion.world.particle.EnchiridionParticleTypes;
import org.solleren.enchiridion.world.sound.EnchiridionSoundEvents;

class EnchiridionStartTest {
    @BeforeAll
    static void boot() {
        // Runs once for the class; both tests depend on the registries and mixins the boot sets
        // up.
        Launcher.boot();
    }

    @Test
    void theStartRegistersEveryHolder() {
        // assertSame checks identity, so the registry must hold the very object the holder
        // returns, not an equal copy.
        assertSame(EnchiridionSoundEvents.WHIRLPOOL_LOOP.get(), BuiltInRegistries.SOUND_EVENT.getValue(Enchiridion.id("enchantment.whirlpool.loop")));
        assertSame(EnchiridionTicketTypes.ENCHANTING_TABLE_CHECK.get(), BuiltInRegistries.TICKET_TYPE.getValue(Enchiridion.id("enchanting_table_check")));
        assertSame(EnchiridionBlockPredicateTypes.MATCHING_BLOCK_STATE.get(), BuiltInRegistries.BLOCK_PREDICATE_TYPE.getValue(Enchiridion.id("matching_block_state")));
        // The extended block predicate types live in the mod's own registry rather than a built-in
        // one.
        assertSame(EnchiridionExtendedBlockPredicateTypes.ALL_OF.get(), EnchiridionBuiltInRegistries.EXTENDED_BLOCK_PREDICATE_TYPE.getValue(Enchiridion.id("all_of")));
        // A custom stat's registry value is its identifier, so equality with the id is what gets
        // checked.
        assertEquals(Enchiridion.id("reroll_enchantments"), BuiltInRegistries.CUSTOM_STAT.getValue(Enchiridion.id("reroll_enchantments")));
        assertSame(EnchiridionEntityTypes.WHIRLPOOL.get(), BuiltInRegistries.ENTITY_TYPE.getValue(Enchiridion.id("whirlpool")));
        assertSame(EnchiridionAttributes.COYOTE_TIME.get(), BuiltInRegistries.ATTRIBUTE.getValue(Enchiridion.id("coyote_time")));
        assertSame(EnchiridionParticleTypes.FROST.get(), BuiltInRegistries.PARTICLE_TYPE.getValue(Enchiridion.id("frost")));
        assertSame(EnchiridionEnchantmentEffectComponents.HIT_ATTACK.get(), BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE.getValue(Enchiridion.id("hit_attack")));
        // The stat's stored holder must equal the holder the registry wraps around the same value.
        assertEquals(EnchiridionStats.LEVEL_UP_ENCHANTMENT.holder(), BuiltInRegistries.CUSTOM_STAT.wrapAsHolder(EnchiridionStats.LEVEL_UP_ENCHANTMENT.get()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void theAgentWeavesTheModsMixins() {
        TagKey<Item> tag = TagKey.create(Registries.ITEM, Enchiridion.id("example"));
        HolderSet.Named<Item> named = new HolderSet.Named<>(tag);
        // The cast succeeds only if the mixin added the accessor interface, and the getter must
        // return the tag the set was built with.
        assertEquals(tag, ((Accessor_HolderSetNamed<Item>) named).enchiridion$getKey());
    }
}
