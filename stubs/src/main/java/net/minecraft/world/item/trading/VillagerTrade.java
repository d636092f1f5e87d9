// Stand-in for Minecraft's VillagerTrade: a data-pack trade; its offer holds when its condition does, and its functions make the item it gives.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record VillagerTrade(TradeCost wants, Optional<TradeCost> additionalWants, ItemStackTemplate gives, int maxUses, int xp, float priceMultiplier,
                            Optional<LootItemCondition> merchantPredicate, List<LootItemFunction> givenItemModifiers) {
    public static final Codec<VillagerTrade> CODEC = RecordCodecBuilder.create(i -> i.group(
            TradeCost.CODEC.fieldOf("wants").forGetter(VillagerTrade::wants),
            TradeCost.CODEC.optionalFieldOf("additional_wants").forGetter(VillagerTrade::additionalWants),
            ItemStackTemplate.CODEC.fieldOf("gives").forGetter(VillagerTrade::gives),
            Codec.INT.fieldOf("max_uses").forGetter(VillagerTrade::maxUses),
            Codec.INT.fieldOf("xp").forGetter(VillagerTrade::xp),
            Codec.FLOAT.fieldOf("price_multiplier").forGetter(VillagerTrade::priceMultiplier),
            LootItemCondition.DIRECT_CODEC.optionalFieldOf("merchant_predicate").forGetter(VillagerTrade::merchantPredicate),
            LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("given_item_modifiers", List.of()).forGetter(VillagerTrade::givenItemModifiers)
    ).apply(i, VillagerTrade::new));

    /** Empty when the condition fails or a function discards the item; the first cost adds the item's additional trade cost. */
    public Optional<MerchantOffer> getOffer(LootContext context) {
        if (merchantPredicate.isPresent() && !merchantPredicate.get().test(context)) return Optional.empty();
        ItemStack result = gives.create();
        for (LootItemFunction function : givenItemModifiers) result = function.apply(result, context);
        if (result.isEmpty()) return Optional.empty();
        return Optional.of(new MerchantOffer(wants.create(context, result.getOrDefault(DataComponents.ADDITIONAL_TRADE_COST, 0)), additionalWants.map(cost -> cost.create(context, 0)), result));
    }
}
