// Stand-in for Minecraft's Villager: a villager of a profession, level and biome type, offered the trades of its trade set whose conditions hold.
package net.minecraft.world.entity.npc.villager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class Villager extends Entity implements DataComponentGetter {
    private final String profession;
    public int villagerLevel;
    private final Holder<VillagerType> type;
    public final List<MerchantOffer> offers = new ArrayList<>();

    public Villager(ServerLevel level, String profession, int villagerLevel, Holder<VillagerType> type) {
        super(null, level);
        this.profession = profession;
        this.villagerLevel = villagerLevel;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> component) {
        return component == DataComponents.VILLAGER_VARIANT ? (T) type : null;
    }

    /**
     * Returns the list as it stands; Minecraft's getOffers builds the trades through updateTrades
     * on its first server-side call.
     */
    public List<MerchantOffer> getOffers() {
        return offers;
    }

    /** The trades of the set (tag) minecraft:<profession>/level_<level>. */
    public void updateTrades() {
        ServerLevel level = (ServerLevel) level();
        LootContext context = new LootContext(level, Map.of(LootContextParams.THIS_ENTITY, this), level.getRandom(), null);
        TagKey<VillagerTrade> set = TagKey.create(Registries.VILLAGER_TRADE, Identifier.withDefaultNamespace(profession + "/level_" + villagerLevel));
        for (Holder<VillagerTrade> trade : level.registryAccess().lookupOrThrow(Registries.VILLAGER_TRADE).getOrThrow(set)) {
            trade.value().getOffer(context).ifPresent(offers::add);
        }
    }
}
