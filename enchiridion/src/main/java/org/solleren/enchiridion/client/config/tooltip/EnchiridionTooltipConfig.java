/*
 * Holds the tooltip settings and declares how each one is read from the config. modifyBuilder
 * lists every key with its description, codec, default and getter, and nests the category view and
 * supported item icon sections. toggleState is a mutable box shared by reference: the toggle key
 * mapping changes it in place, and saving writes its current value. The two nested records carry
 * the visibility and coloring choices for those sections.
 */
package org.solleren.enchiridion.client.config.tooltip;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.Codec;

import java.util.List;

import lgbt.greenhouse.config.api.v3.builder.ConfigMapBuilder;

import net.minecraft.client.KeyMapping;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.client.config.keybind.KeybindCodecs;

/**
 * Unlike the other components, toggleState is mutated after decoding. keybinds may hold a mix of
 * toggle and hold mappings, as KeybindCodecs decodes them.
 */
public record EnchiridionTooltipConfig(
        TooltipItemOptions showItemEnchantmentColors,
        List<KeyMapping> keybinds,
        MutableBoolean toggleState,
        CategoryViewConfig categories,
        SupportedItemIconConfig supportedItemIcons
) {

    /**
     * Invoked as the builder step for the client config's "tooltips" map value. The defaults it
     * sets are ALL coloring, one hold keybind, toggle off, and SHOW_WITH_KEYBIND visibility in
     * both nested sections.
     */
    public static void modifyBuilder(ConfigMapBuilder<EnchiridionClientConfig, EnchiridionTooltipConfig, EnchiridionTooltipConfig, ?> builder) {
        // The default keybind is a single hold mapping, not a toggle, so with defaults
        // EnchiridionClientConfig never captures or saves the toggle state when a screen closes.
        // The toggle_state codec wraps the stored boolean in a new MutableBoolean on decode and
        // unwraps it on encode. In the category_view section, the JSON key "items_to_color" fills
        // coloredCategoryText and "text_to_color" fills colorOptions, so the JSON names and record
        // names differ.
        builder.withValue("show_item_enchantment_colors", """
                        Determines which types of items to color enchantment names based on category within regular tooltips.
                        Allowed values: "all", "none", and "books_only\"""", TooltipItemOptions.CODEC, TooltipItemOptions.ALL,
                EnchiridionTooltipConfig::showItemEnchantmentColors)
                .withValue("keybinds", """
                        Every use-able keybind for toggling the keybind value within
                        
                        This will instead use any Enchantment Description mods' activation method if any are present""", KeybindCodecs.KEY_MAPPING_CODEC.listOf(),
                                List.<KeyMapping>of(new KeyMapping(
                                        "enchiridion.key.tooltip",
                                        InputConstants.Type.KEYSYM,
                                        340,
                                        KeyMapping.Category.INVENTORY
                                )),
                                EnchiridionTooltipConfig::keybinds)
                .withValue("toggle_state", "The global state for toggling the category view and supported item icons",
                        Codec.BOOL.xmap(MutableBoolean::new, MutableBoolean::booleanValue), new MutableBoolean(false), EnchiridionTooltipConfig::toggleState)
                .withMapValue(EnchiridionTooltipConfig.CategoryViewConfig.class, "category_view", "Settings related to the enchantment category view tooltip",
                        EnchiridionTooltipConfig::categories, categoriesBuilder -> categoriesBuilder
                                .withValue("visibility", """
                                        When to show the enchantment category view
                                        Allowed values: "always", "show_with_keybind", "hide_with_keybind", and "never\"""",
                                        TooltipVisibilityOptions.CODEC, TooltipVisibilityOptions.SHOW_WITH_KEYBIND,
                                        EnchiridionTooltipConfig.CategoryViewConfig::visibility)
                                .withValue("items_to_color", """
                                        The item set for which enchantment text should be colored within the category view
                                        Allowed values: "all", "none", and "books_only\"""",
                                        TooltipItemOptions.CODEC, TooltipItemOptions.ALL,
                                        CategoryViewConfig::coloredCategoryText)
                                .withValue("text_to_color", """
                                                Where text is colored within the category view
                                                Allowed values: "categories_and_enchantments", "categories", "enchantments" or "none\"""",
                                        TooltipColorOptions.CODEC, TooltipColorOptions.CATEGORIES_AND_ENCHANTMENTS,
                                        CategoryViewConfig::colorOptions))
                .withMapValue(SupportedItemIconConfig.class, "supported_item_icons", """
                        Settings related to supported item icons next to the enchantment's name when viewing enchantment hints
                        To add new item icons, you may add them through a resource pack through JSON files similar to item tags within
                        the '/assets/<namespace>/enchiridion/supported_items' directory""",
                        EnchiridionTooltipConfig::supportedItemIcons, supportedItemIconsBuilder -> supportedItemIconsBuilder
                                .withValue("visibility", """
                                        When to show the supported items of the enchantment as a cycling icon next to the enchantment's name
                                        Allowed values: "always", "show_with_keybind", "hide_with_keybind", and "never\"""",
                                        TooltipVisibilityOptions.CODEC, TooltipVisibilityOptions.SHOW_WITH_KEYBIND,
                                        SupportedItemIconConfig::visibility));
    }

    /**
     * Category view settings: when the view shows, for which items its text is colored, and which
     * parts of the text get color.
     */
    public record CategoryViewConfig(TooltipVisibilityOptions visibility, TooltipItemOptions coloredCategoryText,
                                     TooltipColorOptions colorOptions) {
    }

    /**
     * Supported item icon settings; its only field sets when the cycling icons show.
     */
    public record SupportedItemIconConfig(TooltipVisibilityOptions visibility) {
    }

}
