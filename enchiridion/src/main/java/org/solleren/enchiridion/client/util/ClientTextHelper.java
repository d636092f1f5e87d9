package org.solleren.enchiridion.client.util;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * Text helpers shared by client code that colours enchantment names by category.
 */
public class ClientTextHelper {
    /**
     * The category the server sent for the last /enchant, kept until that command's message
     * arrives.
     */
    public static @Nullable Holder<EnchantmentCategory> enchantCommandCategory;

    /**
     * Colours the enchantment name of an /enchant success message with the category the server
     * sent. Any other message, or one without a category, gives null.
     */
    public static @Nullable Component modifyEnchantCommandMessage(Component component) {
        // Null means the message should be left as it is. The stored category is kept until a
        // success message arrives.
        if (enchantCommandCategory == null || !(component.getContents() instanceof TranslatableContents contents) || !contents.key().startsWith("commands.enchant.success")) {
            return null;
        }
        // toArray gives a new array, so replacing args[0] leaves the original contents unchanged.
        Object[] args = contents.args().toArray();
        // Only a Component first argument is recoloured; the message is still rebuilt either way.
        if (args[0] instanceof Component name) {
            args[0] = name.copy().withColor(getTextColor(enchantCommandCategory).getValue());
        }
        // Cleared after one use so a later /enchant message without a category is not coloured.
        enchantCommandCategory = null;
        return Component.translatable(contents.key(), args);
    }

    /**
     * The client config's text colour for the category, else the category's own.
     */
    public static TextColor getTextColor(Holder<EnchantmentCategory> category) {
        // A colour set in the client config wins over the category's own visuals.
        return EnchiridionClientConfig.HOLDER.get().getBookVisuals(category).orElse(category.value().visuals()).textColor();
    }
}
