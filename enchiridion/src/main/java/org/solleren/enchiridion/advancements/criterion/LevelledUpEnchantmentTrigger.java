/*
 * Grants advancement criteria when a player levels up an enchantment. trigger hands the base
 * trigger a test, which the base runs against each criterion instance the player is listening for.
 * Each instance is decoded by CODEC and checks the enchantment against its optional set and the
 * level against its bounds.
 */
package org.solleren.enchiridion.advancements.criterion;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.criterion.SimpleCriterionTrigger;
import net.minecraft.advancements.predicates.MinMaxBounds;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jspecify.annotations.NonNull;

/**
 * Fired when a player levels up an enchantment at an enchanting table.
 */
public class LevelledUpEnchantmentTrigger extends SimpleCriterionTrigger<LevelledUpEnchantmentTrigger.TriggerInstance> {
  @Override
  public @NonNull Codec<TriggerInstance> codec() {
    return TriggerInstance.CODEC;
  }

  public void trigger(ServerPlayer player, Holder<Enchantment> enchantment, int level) {
    // The base trigger applies each instance's player predicate, and this lambda supplies the
    // enchantment and level test.
    this.trigger(player, instance -> instance.matches(enchantment, level));
  }

  /**
   * An absent enchantment set matches any enchantment; level bounds the new level.
   */
  public record TriggerInstance(
      Optional<ContextAwarePredicate> player,
      Optional<HolderSet<Enchantment>> enchantments,
      MinMaxBounds.Ints level
  ) implements SimpleInstance {
    /**
     * A missing "level" decodes as ANY, which accepts every level. "enchantments" decodes from the
     * enchantment registry as a tag or as a list of ids.
     */
    public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
        instance -> instance.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).optionalFieldOf("enchantments").forGetter(TriggerInstance::enchantments),
                MinMaxBounds.Ints.CODEC.optionalFieldOf("level", MinMaxBounds.Ints.ANY).forGetter(TriggerInstance::level)
            )
            .apply(instance, TriggerInstance::new)
    );

    public boolean matches(Holder<Enchantment> enchantment, int level) {
      // An instance with no enchantments and level 3.. matches sharpness raised to 3. The same
      // instance fails for level 2, because both checks must hold.
      return this.enchantments.map(set -> set.contains(enchantment)).orElse(true) && this.level.matches(level);
    }
  }
}
