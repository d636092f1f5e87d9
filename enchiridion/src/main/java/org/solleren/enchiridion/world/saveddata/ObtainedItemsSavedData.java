/*
 * Records, per player UUID, the set of items that player has obtained, kept as world saved data.
 * The server's data storage loads the data through TYPE or creates an empty one, and addItem marks
 * it dirty only when a new item appears, so storage knows it must be written back.
 */
package org.solleren.enchiridion.world.saveddata;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.util.dfu.EnchiridionDataFixTypes;

public class ObtainedItemsSavedData extends SavedData {

    /**
     * On disk each UUID maps to a list of item ids; loading turns each list into a mutable
     * HashSet, and saving copies the set back into a list in the set's iteration order.
     */
    public static final Codec<ObtainedItemsSavedData> CODEC = Codec.unboundedMap(UUIDUtil.AUTHLIB_CODEC, BuiltInRegistries.ITEM.holderByNameCodec().listOf().<Set<Holder<Item>>>xmap(HashSet::new, List::copyOf))
            .xmap(ObtainedItemsSavedData::new, obtainedItemsSavedData -> obtainedItemsSavedData.items);

    public static final SavedDataType<ObtainedItemsSavedData> TYPE =
            new SavedDataType<>(Enchiridion.id("obtained_items"), ObtainedItemsSavedData::new, CODEC,
                    EnchiridionDataFixTypes.SAVED_DATA_OBTAINED_ITEMS);

    private final Map<UUID, Set<Holder<Item>>> items;

    public ObtainedItemsSavedData() {
        this(new HashMap<>());
    }

    public ObtainedItemsSavedData(Map<UUID, Set<Holder<Item>>> items) {
        this.items = new HashMap<>(items);
    }

    public Set<Holder<Item>> getItems(ServerPlayer player) {
        // Returns the stored set itself, or an immutable empty set for a player with nothing
        // recorded.
        return items.getOrDefault(player.getUUID(), Collections.emptySet());
    }

    public void addItem(ServerPlayer player, Holder<Item> item) {
        // Checked before compute so that re-adding an item the player already has leaves the data
        // unchanged and clean.
        if (!this.items.getOrDefault(player.getUUID(), Collections.emptySet()).contains(item))
            this.setDirty();

        this.items.compute(player.getUUID(), (uuid, holders) -> {
            Set<Holder<Item>> itemHolders = Objects.requireNonNullElseGet(holders, HashSet<Holder<Item>>::new);
            itemHolders.add(item);
            return itemHolders;
        });
    }


    public static ObtainedItemsSavedData getOrCreateObtainedItems(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }
}
