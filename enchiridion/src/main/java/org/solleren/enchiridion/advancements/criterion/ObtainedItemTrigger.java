/*
 * Records each item a player obtains in server-wide saved data and fires an advancement criterion.
 * An instance of that criterion passes once each of its listed item sets is matched by something
 * in the player's record. trigger stores the stack's item first and then tests every listening
 * instance against the updated data. hasObtainedItems lets a caller fill the list of required sets
 * and builds a criterion with no player predicate.
 */
package org.solleren.enchiridion.advancements.criterion;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.advancements.criterion.SimpleCriterionTrigger;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.saveddata.ObtainedItemsSavedData;

public class ObtainedItemTrigger extends SimpleCriterionTrigger<ObtainedItemTrigger.TriggerInstance> {
  @Override
  public @NonNull Codec<TriggerInstance> codec() {
    return TriggerInstance.CODEC;
  }

  public void trigger(ServerPlayer player, ItemStack stack) {
    ObtainedItemsSavedData obtainedItems = ObtainedItemsSavedData.getOrCreateObtainedItems(player.level().getServer());

    // Adding before the check matters: in the reverse order the item just obtained would not yet
    // be in the record when matches runs.
    obtainedItems.addItem(player, stack.typeHolder());

    this.trigger(player, instance -> instance.matches(player, obtainedItems));
  }

  public record TriggerInstance(
      Optional<ContextAwarePredicate> player,
      List<HolderSet<Item>> items
  ) implements SimpleInstance {
    public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
        instance -> instance.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                RegistryCodecs.homogeneousList(Registries.ITEM).listOf().optionalFieldOf("items", Collections.emptyList()).forGetter(TriggerInstance::items)
            )
            .apply(instance, TriggerInstance::new)
    );

    public static Criterion<TriggerInstance> hasObtainedItems(Consumer<List<HolderSet<Item>>> listConsumer) {
      List<HolderSet<Item>> items = new ArrayList<>();

      listConsumer.accept(items);

      return EnchiridionCriteriaTriggers.OBTAINED_ITEM.get()
          .createCriterion(new TriggerInstance(Optional.empty(), items));
    }

    public boolean matches(ServerPlayer serverPlayer, ObtainedItemsSavedData savedData) {
      int succeeded = 0;

      // Counts one success for each required set that contains at least one recorded item, and
      // break keeps a set from counting twice. For example, sets [swords, apples] with a record of
      // {iron_sword, diamond_sword} give 1 of 2, so false. An empty list gives 0 == 0, which is
      // true.
      for (HolderSet<Item> requiredItem : this.items) {
        for (Holder<Item> obtainedItem : savedData.getItems(serverPlayer)) {
          if (requiredItem.contains(obtainedItem)) {
            succeeded++;
            break;
          }
        }
      }

      return succeeded == this.items.size();
    }
  }
}
