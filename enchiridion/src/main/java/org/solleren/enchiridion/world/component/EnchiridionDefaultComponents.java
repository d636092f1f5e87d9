/*
 * Changes the enchanted book's default components. The item and a builder callback are handed to a
 * consumer from the caller, which applies the change.
 */
package org.solleren.enchiridion.world.component;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class EnchiridionDefaultComponents {
    public static void modifyEnchantedBookDefaultComponent(BiConsumer<Item, Consumer<DataComponentMap.Builder>> consumer) {
        consumer.accept(Items.ENCHANTED_BOOK,
                builder -> {
                    builder.set(DataComponents.MAX_STACK_SIZE, 16);
                    // The enchantable value is read from the plain book at the moment the callback
                    // runs, so enchanted books get whatever enchantability books have then.
                    builder.set(DataComponents.ENCHANTABLE,
                            Items.BOOK.components().get(DataComponents.ENCHANTABLE));
                }
        );
    }
}
