package org.solleren.enchiridion.duck;

import org.solleren.enchiridion.network.clientbound.SyncEnchantingTableLevelUpValuesClientboundPayload;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantedItemFunction;

/**
 * Implemented on the enchanting table's menu: what it does with an enchanted item, and its
 * level-up entries, of which the three rows show those from the scroll offset on.
 */
public interface Duck_EnchiridionEnchantmentMenu {
    /**
     * Change the function through the setter so the level-up rows are worked out again.
     */
    EnchantingTableEnchantedItemFunction enchiridion$getEnchantedItemFunction();

    /**
     * Also works the rows out again for the new function.
     */
    void enchiridion$setEnchantedItemFunction(EnchantingTableEnchantedItemFunction function);

    /**
     * The index of the level-up entry shown in the top row. The next two rows show the entries
     * after it.
     */
    int enchiridion$getScrollOffset();

    /**
     * Kept between 0 and the last offset that still fills the three rows, and the rows follow it.
     */
    void enchiridion$setScrollOffset(int offset);

    /**
     * The seed of the random clue name of the level-up entry at that index.
     */
    int enchiridion$getLevelUpTextSeed(int index);

    /**
     * The highest level-up cost the table's enchanting power allows.
     */
    float enchiridion$getMaxPower();

    /**
     * The index of the last level-up entry, 0 when there are none.
     */
    int enchiridion$getLevelUpMaxIndex();

    /**
     * The client's menu takes the values the server synced.
     */
    void enchiridion$setLevelUpValues(SyncEnchantingTableLevelUpValuesClientboundPayload values);
}
