/*
 * Rewrites the enchantment lines of an item tooltip in place. modifyEnchantmentTooltips finds each
 * line the game wrote for the stack's enchantments and removes it. It may colour the line by the
 * enchantment's first category and may append a supported-item icon. The lines then go back at the
 * earliest removed position, as a flat list, under category headers, or followed by a hold-key
 * hint. The config and whether any configured keybind is held decide, through isShown, which of
 * these apply. The tick counter is the only shared state, and the icons cycle only if tick runs
 * every client tick.
 */
package org.solleren.enchiridion.client.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.client.config.tooltip.EnchiridionTooltipConfig;
import org.solleren.enchiridion.client.config.tooltip.TooltipVisibilityOptions;
import org.solleren.enchiridion.client.resources.SupportedItems;
import org.solleren.enchiridion.mixin.Invoker_EnchantmentHelper;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * Colours the enchantment lines of item tooltips by category, adds the cycling supported-item
 * icons and groups the lines under their categories, each as the tooltip config says.
 */
public class ItemTooltipHelper {
    public static final Identifier FABRIC_EVENT_PHASE = Enchiridion.id("enchantment_tooltips");
    /**
     * Client ticks counted by tick; a supported-item icon shows for 20 of them before the next.
     */
    private static int ticks;

    /**
     * The icon index in modifyEnchantmentTooltips divides this count by 20, so it must run once
     * per client tick for the cycle to move.
     */
    public static void tick() {
        ticks++;
    }

    public static void modifyEnchantmentTooltips(ItemStack stack, Item.TooltipContext context, TooltipFlag flag, List<Component> lines) {
        // A stack without the component reads as empty, so the loop below finds nothing and the
        // method returns without touching the tooltip.
        ItemEnchantments enchantments = stack.getOrDefault(Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(stack), ItemEnchantments.EMPTY);
        ItemEnchantmentCategories categories = stack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
        EnchiridionTooltipConfig config = EnchiridionClientConfig.HOLDER.get().tooltips();
        // False when no keybinds are configured.
        boolean keyDown = config.keybinds().stream().anyMatch(KeyMapping::isDown);
        boolean showIcons = isShown(config.supportedItemIcons().visibility(), keyDown);
        // An item with no categories never gets the category view, whatever the config says.
        boolean categoryView = !categories.isEmpty() && isShown(config.categories().visibility(), keyDown);
        // In the category view, enchantment lines need both coloured category text and colour
        // options allowing non-header lines (false); headers are checked with true further down.
        boolean colourEnchantments = categoryView
                ? config.categories().coloredCategoryText().resolveAllowed(stack) && config.categories().colorOptions().resolveAllowed(false)
                : config.showItemEnchantmentColors().resolveAllowed(stack);

        // Each enchantment line the game wrote is taken out, changed, and put back where the first
        // of them was.
        int first = lines.size();
        // Insertion order keeps the enchantments in the stack's entry order, which the flat list
        // reuses.
        Map<Holder<Enchantment>, Component> modified = new LinkedHashMap<>();
        for (var entry : enchantments.entrySet()) {
            // The line must equal the exact name component the game builds for that enchantment
            // and level, so a line another handler has already changed is not found and stays as
            // it is.
            int index = lines.indexOf(Enchantment.getFullname(entry.getKey(), entry.getIntValue()));
            if (index < 0) {
                continue;
            }
            // Removing shifts later lines up, so the block's start is the smallest index seen; for
            // lines at 3, 4 and 5, each is found at 3 in turn and first stays 3.
            first = Math.min(first, index);
            // copy gives a mutable line, so colouring and appending leave the game's component
            // unchanged.
            MutableComponent line = lines.remove(index).copy();
            // Null when no category of the item holds this enchantment.
            Holder<EnchantmentCategory> category = categories.findFirstCategory(entry.getKey());
            if (colourEnchantments && category != null && category.isBound()) {
                line.withColor(ClientTextHelper.getTextColor(category).getValue());
            }
            List<Component> icons = showIcons ? SupportedItems.getSupportedItemComponents(entry.getKey()) : List.of();
            if (!icons.isEmpty()) {
                // With 3 icons and ticks at 45, 45 / 20 = 2 and 2 % 3 = 2, so the third icon shows
                // until tick 60 moves on to the first.
                line.append(Component.literal(" ")).append(icons.get(ticks / 20 % icons.size()));
            }
            modified.put(entry.getKey(), line);
        }
        if (modified.isEmpty()) {
            return;
        }

        // The category view puts each category's name above its enchantments, in the order of the
        // item's categories.
        List<Component> shown = new ArrayList<>(modified.values());
        if (categoryView) {
            // The list is rebuilt from the categories alone: an enchantment in no category is left
            // out, and one in two categories is listed under both.
            shown.clear();
            for (var entry : categories.entrySet()) {
                // orElseThrow needs each category holder to carry a registry key; an id a:b gives
                // the key enchantment_category.a.b.
                Identifier id = entry.getKey().unwrapKey().orElseThrow().identifier();
                MutableComponent name = Component.translatable("enchantment_category." + id.getNamespace() + "." + id.getPath());
                if (config.categories().coloredCategoryText().resolveAllowed(stack) && config.categories().colorOptions().resolveAllowed(true) && entry.getKey().isBound()) {
                    name.withColor(ClientTextHelper.getTextColor(entry.getKey()).getValue());
                }
                shown.add(name);
                // Within a category, enchantments keep the category's own order, and those with no
                // found line are skipped.
                entry.getValue().stream().filter(modified::containsKey).forEach(enchantment -> shown.add(modified.get(enchantment)));
            }
        } else if (!keyDown && config.categories().visibility() == TooltipVisibilityOptions.SHOW_WITH_KEYBIND && !categories.isEmpty()
                && !config.keybinds().isEmpty() && !config.keybinds().getFirst().getName().endsWith(".hidden")) {
            // The hint names the first key, unless its mapping is marked hidden.
            shown.add(Component.translatable("enchiridion.tooltip.hold_key", config.keybinds().getFirst().getDefaultKey().getName()));
        }
        lines.addAll(first, shown);
    }

    private static boolean isShown(TooltipVisibilityOptions visibility, boolean keyDown) {
        // Any visibility option other than these three hides the feature.
        return visibility == TooltipVisibilityOptions.ALWAYS
                || visibility == TooltipVisibilityOptions.SHOW_WITH_KEYBIND && keyDown
                || visibility == TooltipVisibilityOptions.HIDE_WITH_KEYBIND && !keyDown;
    }
}
