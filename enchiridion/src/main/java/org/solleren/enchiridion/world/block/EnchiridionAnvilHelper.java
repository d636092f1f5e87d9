package org.solleren.enchiridion.world.block;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import lgbt.greenhouse.menderman.api.gamerule.MendermanGamerules;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.mixin.Invoker_EnchantmentHelper;
import org.solleren.enchiridion.registry.EnchiridionTags;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.EnchantmentCategoryLimits;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;

public class EnchiridionAnvilHelper {
    public static final Identifier ORIGINAL_GUI_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/anvil.png");
    public static final Identifier MERGABLE_GUI_TEXTURE = Enchiridion.id("textures/gui/container/mergeable_anvil.png");
    /**
     * -1 means no index has been recorded yet. Only the first value passed to setSwapSlotIndex
     * sticks.
     */
    private static int swapSlotIndex = -1;
    public static boolean anvilContext = false;

    public static int getSwapSlotIndex() {
        return swapSlotIndex;
    }

    public static void setSwapSlotIndex(int value) {
        // Later calls are ignored once an index is stored, so the first caller's index is kept for
        // the rest of the run.
        if (swapSlotIndex == -1) {
            swapSlotIndex = value;
        }
    }

    /**
     * Builds the anvil output and a second "swap" output. The swap path runs only when no material
     * is being used for repair, either input is enchanted, and the right input keeps its
     * enchantments as stored enchantments (a book). Any other input takes the plain merge path,
     * which never yields a swap output.
     */
    public static AnvilSwapResult handleAnvilSwapSlotLogic(ItemStack itemStack, Player player, ItemStack leftInputStack, ItemStack rightInputStack, String renameText, int repairItemCountCost, DataSlot cost) {
        //if not a material repair, either input has enchantments, and the right input stores its enchantments (book)
        if ((repairItemCountCost <= 0) && (EnchantmentHelper.hasAnyEnchantments(leftInputStack) || EnchantmentHelper.hasAnyEnchantments(rightInputStack)) && Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(rightInputStack) == DataComponents.STORED_ENCHANTMENTS) {
            // getEnchantmentsForCrafting reads stored enchantments for books and normal
            // enchantments otherwise, so both inputs are read the same way.
            ItemEnchantments itemEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(leftInputStack);
            ItemEnchantments inputEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(rightInputStack);
            ItemEnchantmentCategories itemCategories = leftInputStack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
            ItemEnchantmentCategories inputCategories = rightInputStack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);

            //if the input stack is empty
            if (rightInputStack.isEmpty()) {
                //only renaming applies
                return wrapResultWithRename(leftInputStack, ItemStack.EMPTY, renameText, true, cost);
            } else {
                // Both outputs use the smaller input count, so neither can hold more items than
                // either input supplies. For example, left 3 and right 1 gives 1.
                int countToSet = Math.min(leftInputStack.getCount(), rightInputStack.getCount());
                //result is a copy of the combined stack with its enchantments cleared
                ItemStack result = itemStack.copyWithCount(countToSet);
                // Cleared so that the result holds only what the loops below put back through the
                // mutables.
                EnchantmentHelper.setEnchantments(result, ItemEnchantments.EMPTY);
                //reset categories
                result.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
                //swap result is a copy of the right input stack with its enchantments cleared
                ItemStack swapResult = rightInputStack.copyWithCount(countToSet);
                EnchantmentHelper.setEnchantments(swapResult, ItemEnchantments.EMPTY);
                //reset categories
                swapResult.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
                //write categories for result
                ItemEnchantmentCategories.Mutable mutableCategories = new ItemEnchantmentCategories.Mutable(ItemEnchantmentCategories.EMPTY);
                ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                //write categories for swap result
                ItemEnchantmentCategories.Mutable mutableSwapCategories = new ItemEnchantmentCategories.Mutable(ItemEnchantmentCategories.EMPTY);
                ItemEnchantments.Mutable mutableSwapEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                // Only enchantments and categories were reset on these copies, so their category
                // limits still come from the combined stack and the right input.
                EnchantmentCategoryLimits enchantmentCategoryLimits = result.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORY_LIMITS.get(), EnchantmentCategoryLimits.EMPTY);
                EnchantmentCategoryLimits swappedEnchantmentCategoryLimits = swapResult.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORY_LIMITS.get(), EnchantmentCategoryLimits.EMPTY);

                //Prioritize enchantments on the right input stack first, then enchantments on the left input stack second, finally add anything the combined stack has in as well
                for (Object2IntMap.Entry<Holder<Enchantment>> enchantmentHolderEntry : inputEnchantments.entrySet()) {
                    Holder<Enchantment> holder = enchantmentHolderEntry.getKey();
                    int level = enchantmentHolderEntry.getIntValue();
                    Holder<EnchantmentCategory> enchantmentCategory = inputCategories.findFirstCategory(enchantmentHolderEntry.getKey());
                    // The left input's enchantments and categories are passed as the "other
                    // stack". The loop below passes the right input's.
                    applyCategoriesAndEnchantmentsToSlots(holder, level, result, swapResult, player, enchantmentCategory, itemEnchantments, itemCategories, enchantmentCategoryLimits, swappedEnchantmentCategoryLimits, mutable, mutableCategories, mutableSwapEnchantments, mutableSwapCategories);
                }
                for (Object2IntMap.Entry<Holder<Enchantment>> enchantmentHolderEntry : (itemEnchantments.entrySet())) {
                    Holder<Enchantment> holder = enchantmentHolderEntry.getKey();
                    int level = enchantmentHolderEntry.getIntValue();
                    // The right input's category for this enchantment is tried first, even for
                    // left input entries.
                    Holder<EnchantmentCategory> enchantmentCategory = inputCategories.findFirstCategory(enchantmentHolderEntry.getKey());
                    //if the input stack doesn't have the categories to check with, default to the item's own categories
                    if (enchantmentCategory == null || !enchantmentCategory.isBound()) {
                        enchantmentCategory = itemCategories.findFirstCategory(enchantmentHolderEntry.getKey());
                    }
                    applyCategoriesAndEnchantmentsToSlots(holder, level, result, swapResult, player, enchantmentCategory, inputEnchantments, inputCategories, enchantmentCategoryLimits, swappedEnchantmentCategoryLimits, mutable, mutableCategories, mutableSwapEnchantments, mutableSwapCategories);
                }
                //enchantments on the combined stack that neither input has
                for (Object2IntMap.Entry<Holder<Enchantment>> enchantmentHolderEntry : (EnchantmentHelper.getEnchantmentsForCrafting(itemStack).entrySet().stream().filter((entry) -> !EnchantmentHelper.getEnchantmentsForCrafting(leftInputStack).keySet().contains(entry.getKey()) && !EnchantmentHelper.getEnchantmentsForCrafting(rightInputStack).keySet().contains(entry.getKey())).toList())) {
                    Holder<Enchantment> holder = enchantmentHolderEntry.getKey();
                    Holder<EnchantmentCategory> enchantmentCategory = inputCategories.findFirstCategory(enchantmentHolderEntry.getKey());
                    //if the input stack doesn't have the categories to check with, default to the item's own categories
                    if (enchantmentCategory == null || !enchantmentCategory.isBound()) {
                        enchantmentCategory = itemCategories.findFirstCategory(enchantmentHolderEntry.getKey());
                    }
                    //check if enchantment has any category
                    boolean enchantmentWithCategories = !EnchantmentCategoryHelper.getAllEnchantmentCategories(player.level().registryAccess(), holder).isEmpty();
                    //skip unless the enchantment is uncategorized or its category still has room
                    if (((enchantmentCategory != null || enchantmentWithCategories) && (enchantmentCategory == null || EnchantmentCategoryHelper.isCategoryLimitReached(enchantmentCategory, Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(result), mutableCategories.toImmutable(), enchantmentCategoryLimits, holder)))) {
                        continue;
                    }
                    //skip if incompatible with the result's enchantments
                    if (!(EnchantmentHelper.isEnchantmentCompatible(mutable.keySet(), holder))) {
                        continue;
                    }
                    // Creative mode skips the item support check.
                    if (!(player.getAbilities().instabuild || Enchiridion.getPlatformHelper().supportsEnchantment(result, holder))) {
                        continue;
                    }
                    //mutableCategories logic
                    //if enchantment had a category, add to mutableCategories
                    if (enchantmentWithCategories) mutableCategories.add(enchantmentCategory, enchantmentHolderEntry.getKey());
                    //treat them as "extra" enchantments and add them as enchantments
                    mutable.set(enchantmentHolderEntry.getKey(), enchantmentHolderEntry.getIntValue());
                }
                //the mutable categories should always supercede the base categories
                ItemEnchantmentCategories resultCategories = mutableCategories.toImmutable();
                ItemEnchantments resultEnchantments = mutable.toImmutable();
                // If nothing was kept, the result stays with empty enchantments and empty
                // categories from the reset above.
                if (!resultEnchantments.isEmpty()) {
                    EnchantmentHelper.setEnchantments(result, resultEnchantments);
                    //always include the mutableCategories replacing the base categories
                    result.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), resultCategories);
                }

                ItemEnchantmentCategories swapCategories = mutableSwapCategories.toImmutable();
                ItemEnchantments swapEnchantments = mutableSwapEnchantments.toImmutable();
                // A swap output is produced only when something was moved to it, the left input
                // holds enchantments of either kind, and the right input holds stored
                // enchantments.
                if (!swapEnchantments.isEmpty() && ((leftInputStack.has(DataComponents.ENCHANTMENTS) || leftInputStack.has(DataComponents.STORED_ENCHANTMENTS)) && rightInputStack.has(DataComponents.STORED_ENCHANTMENTS))) {
                    //the 2nd item should be blocked on both these cases: the core case or any removal of enchantments on the input stack (meaning the input stack only has enchantments it already had)
                    if (!mutableSwapEnchantments.keySet().isEmpty() || !mutableSwapCategories.isEmpty()) {
                        EnchantmentHelper.setEnchantments(swapResult, swapEnchantments);
                        //always include the mutableCategories replacing the base categories
                        swapResult.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), swapCategories);

                        //same as the return in the empty input stack case
                        if (isEitherResultSame(leftInputStack, rightInputStack, result, swapResult)) {
                            return wrapResultWithRename(leftInputStack, ItemStack.EMPTY, renameText, true, cost);
                        }
                        return wrapResultWithRename(result, swapResult, renameText, false, cost);
                    }
                    //block the second item from appearing with no change to the result
                    return new AnvilSwapResult(result, ItemStack.EMPTY, false);
                } else {
                    // No swap output here; only the merged result is returned.
                    return new AnvilSwapResult(result, ItemStack.EMPTY, false);
                }
            }
        } else {
            //reset all enchantments on the result
            ItemStack newVanillaResult = itemStack.copy();
            EnchantmentHelper.setEnchantments(newVanillaResult, ItemEnchantments.EMPTY);
            //apply the highest level of each enchantment from both inputs
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : (Stream.concat(EnchantmentHelper.getEnchantmentsForCrafting(leftInputStack).entrySet().stream(), EnchantmentHelper.getEnchantmentsForCrafting(rightInputStack).entrySet().stream()).toList())) {
                Holder<Enchantment> enchantmentHolder = entry.getKey();
                int level = entry.getIntValue();
                // The level is read again from the result on every pass, so a later lower level
                // never overwrites a higher one. For example, left Sharpness 3 with right
                // Sharpness 5 gives 5, and left 5 with right 3 also gives 5.
                var levelOfResult = EnchantmentHelper.getEnchantmentsForCrafting(newVanillaResult).getLevel(enchantmentHolder);
                if (level > levelOfResult && Enchiridion.getPlatformHelper().supportsEnchantment(newVanillaResult, enchantmentHolder) ) {
                    EnchantmentHelper.updateEnchantments(newVanillaResult, itemEnchantments -> itemEnchantments.set(enchantmentHolder, level));
                }
            }
            //enchantments are combined without caring about compatibility
            return new AnvilSwapResult(newVanillaResult, ItemStack.EMPTY, false);
        }
    }

    /**
     * Compares at count 1 with custom names removed, so neither stack size nor renaming hides a
     * match. It is true when both outputs match, when the result matches the right input, or when
     * the swap output matches the left input.
     */
    private static boolean isEitherResultSame(ItemStack leftInputStack, ItemStack rightInputStack, ItemStack result, ItemStack swapResult) {
        //explicitly BLOCK cases where both outputs are the same (avoid dupes)
        ItemStack leftInputStackWithOneCount = leftInputStack.copyWithCount(1);
        leftInputStackWithOneCount.remove(DataComponents.CUSTOM_NAME);
        ItemStack rightInputStackWithOneCount = rightInputStack.copyWithCount(1);
        rightInputStackWithOneCount.remove(DataComponents.CUSTOM_NAME);
        ItemStack resultWithOneCount = result.copyWithCount(1);
        resultWithOneCount.remove(DataComponents.CUSTOM_NAME);
        ItemStack swapResultWithOneCount = swapResult.copyWithCount(1);
        swapResultWithOneCount.remove(DataComponents.CUSTOM_NAME);
        return (ItemStack.isSameItemSameComponents(resultWithOneCount, swapResultWithOneCount) || ItemStack.isSameItemSameComponents(rightInputStackWithOneCount, resultWithOneCount) || ItemStack.isSameItemSameComponents(leftInputStackWithOneCount, swapResultWithOneCount));
    }

    /**
     * Places one enchantment into the result mutables, the swap mutables, both or neither,
     * checking in this order: spreading enchantments go to both; uncategorized, compatible ones go
     * to the result; ones whose category has room or that have a higher level go to the result;
     * anything else is tried for the swap output. inputEnchantments and inputCategories describe
     * the other input stack.
     */
    private static void applyCategoriesAndEnchantmentsToSlots(Holder<Enchantment> entry, int level, ItemStack result, ItemStack swapResult, Player player, Holder<EnchantmentCategory> enchantmentCategory, ItemEnchantments inputEnchantments, ItemEnchantmentCategories inputCategories, EnchantmentCategoryLimits resultLimit, EnchantmentCategoryLimits swapLimit, ItemEnchantments.Mutable resultEnchantmentsMutable, ItemEnchantmentCategories.Mutable resultCategoriesMutable, ItemEnchantments.Mutable swapEnchantmentsMutable, ItemEnchantmentCategories.Mutable swapCategoriesMutable) {
        Holder<EnchantmentCategory> category = enchantmentCategory;
        // A missing or unbound category falls back to the other stack's category for this
        // enchantment.
        if (enchantmentCategory == null || !enchantmentCategory.isBound()) {
            //if the input stack doesn't have the categories to check with, default to the item's own categories
            category = inputCategories.findFirstCategory(entry);
        }
        // With no category from either source, the enchantment goes to neither output.
        if (category == null) return;
        //if the category is bound, the enchantment spreads in anvil swaps and is not disallowed, and it is new or of a higher level, apply it to both slots
        if (category != null && category.isBound() && !entry.is(EnchiridionTags.EnchantmentTags.DISALLOWED_IN_ANVIL_SWAP) && entry.is(EnchiridionTags.EnchantmentTags.SPREADS_IN_ANVIL_SWAP) && (!resultEnchantmentsMutable.keySet().contains(entry) || !(level <= resultEnchantmentsMutable.getLevel(entry)))) {
            swapEnchantmentsMutable.set(entry, level);
            swapCategoriesMutable.add(category, entry);
            if (Enchiridion.getPlatformHelper().supportsEnchantment(result, entry)) {
                resultCategoriesMutable.add(category, entry);
                resultEnchantmentsMutable.set(entry, level);
            }
            return;
        } else if ((EnchantmentCategoryHelper.getAllEnchantmentCategories(player.level().registryAccess(), entry).isEmpty() && (resultEnchantmentsMutable.keySet().contains(entry) && (level > resultEnchantmentsMutable.getLevel(entry)) || ((EnchantmentHelper.isEnchantmentCompatible(resultEnchantmentsMutable.keySet(), entry)) && (player.getAbilities().instabuild || Enchiridion.getPlatformHelper().supportsEnchantment(result, entry)))))) {
            //directly apply enchantment if enchantment is compatible with first slot AND doesn't have a category
            resultCategoriesMutable.add(category, entry);
            resultEnchantmentsMutable.set(entry, level);
            return;
        } else if (resultEnchantmentsMutable.keySet().contains(entry) && (level > resultEnchantmentsMutable.getLevel(entry)) || (!EnchantmentCategoryHelper.isCategoryLimitReached(category, Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(result), resultCategoriesMutable.toImmutable(), resultLimit, entry)) && (EnchantmentHelper.isEnchantmentCompatible(resultEnchantmentsMutable.keySet(), entry)) && (player.getAbilities().instabuild || Enchiridion.getPlatformHelper().supportsEnchantment(result, entry))) {
            //if category is NOT filled OR the level is better - apply the enchantment to the first slot, applyCategoriesAndEnchantmentsToSlots will always be run on the right side first
            resultCategoriesMutable.add(category, entry);
            resultEnchantmentsMutable.set(entry, level);
            return;
        }
        //otherwise move it to the second slot if not disallowed, the other stack doesn't hold it at a lower level, and the swap category has room
        if (!entry.is(EnchiridionTags.EnchantmentTags.DISALLOWED_IN_ANVIL_SWAP) && inputEnchantments.entrySet().stream().noneMatch(entry1 -> entry1.getKey().equals(entry) && entry1.getIntValue() < level) && !EnchantmentCategoryHelper.isCategoryLimitReached(category, Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(swapResult), swapCategoriesMutable.toImmutable(), swapLimit, entry)) {
            swapCategoriesMutable.add(category, entry);
            swapEnchantmentsMutable.set(entry, level);
        }
    }

    /**
     * A null or blank text removes the custom name. A text equal to the current hover name counts
     * as no change, so typing the shown name does not add a custom name.
     */
    private static AnvilSwapResult wrapResultWithRename(ItemStack result, ItemStack swapResult, String renameText, boolean onlyRename, DataSlot cost) {
        //apply the text box name to the result, or clear the custom name when the text box is blank
        ItemStack itemStack = result.copy();
        if (renameText == null || StringUtil.isBlank(renameText)) {
            // Blank text on a stack without a custom name falls through to the no-change handling
            // below.
            if (result.has(DataComponents.CUSTOM_NAME)) {
                itemStack.remove(DataComponents.CUSTOM_NAME);
                return new AnvilSwapResult(itemStack, swapResult, onlyRename);
            }
        }
        else if(!renameText.equals(result.getHoverName().getString())) {
            itemStack.set(DataComponents.CUSTOM_NAME, Component.literal(renameText));
            return new AnvilSwapResult(itemStack, swapResult, onlyRename);
        }
        //if no change could be done, result empty
        if (onlyRename) {
            // With nothing to rename in a rename-only case, the cost is set to 0 and both outputs
            // are empty, so the anvil offers nothing.
            cost.set(0);
            return new AnvilSwapResult(ItemStack.EMPTY, ItemStack.EMPTY, false);
        } else {
            return new AnvilSwapResult(result, swapResult, false);
        }
    }

    /**
     * onlyRenaming marks a result where only the name changed.
     */
    public record AnvilSwapResult(ItemStack result, ItemStack swapResult, boolean onlyRenaming) {
    }

    /**
     * Returns the anvil cost to use. A base cost of 0 stays 0. Material repair and renaming cost 1
     * or 0 depending on the "menderman" mod and its gamerules. Swaps and merges cost the computed
     * increase, and at least 1 when that mod is absent.
     */
    public static int modifyAnvilCost(Level level, int cost, int repairItemCountCost, boolean stackedOnMenu, ItemStack leftInputStack, ItemStack rightInputStack, ItemStack result, ItemStack swapResult) {
        //No base cost means no cost
        if (cost == 0)
            return 0;
        //Repairing with material
        if (repairItemCountCost > 0) {
            //Check for Menderman's Charm installation
            if (!Enchiridion.getPlatformHelper().isModLoaded("menderman"))
                return 1;
            //Check for Menderman's Charm anvil experience cost gamerule
            if (MendermanGamerules.doesRepairingCostExperience(level))
                return 1;
            return 0;
        } else if (stackedOnMenu) {
            //Item is only being renamed
            if (!Enchiridion.getPlatformHelper().isModLoaded("menderman"))
                return 1;
            //Check for Menderman's Charm anvil experience cost gamerule
            if (MendermanGamerules.doesRenameCostExperience(level))
                return 1;
            return 0;
        } else {
            //Cost of swapping and merging enchantments
            ItemEnchantmentCategories leftCategories = leftInputStack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
            ItemEnchantments leftEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(leftInputStack);
            ItemEnchantmentCategories rightCategories = rightInputStack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
            ItemEnchantments rightEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(rightInputStack);
            ItemEnchantmentCategories categories = result.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
            ItemEnchantments resultEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(result);
            EnchantmentCategoryLimits limits = swapResult.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORY_LIMITS.get(), EnchantmentCategoryLimits.EMPTY);
            ItemEnchantmentCategories swapResultCategories = swapResult.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
            ItemEnchantments swapResultEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(swapResult);
            int costIncrease = 0;
            // List to keep track of enchantments which are moved into the swap enchantments
            List<Pair<Object2IntMap.Entry<Holder<Enchantment>>, Object2IntMap.Entry<Holder<Enchantment>>>> swappedValues = new ArrayList<>();
            // Pairs each result enchantment with every different swap enchantment in the same
            // category, or with both uncategorized. A pair counts as swapped when the two are
            // incompatible, or, within a category, when the swap enchantment would fit.
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : resultEnchantments.entrySet()) {
                Holder<Enchantment> enchantment = entry.getKey();
                Holder<EnchantmentCategory> category = categories.findFirstCategory(enchantment);
                for (Object2IntMap.Entry<Holder<Enchantment>> entry1 : swapResultEnchantments.entrySet()) {
                    Holder<Enchantment> enchantment1 = entry1.getKey();
                    // Unbound swap enchantments are skipped, since their category and level data
                    // cannot be used.
                    if (!enchantment1.isBound()) continue;
                    if (enchantment.equals(enchantment1)) continue;
                    Holder<EnchantmentCategory> category1 = swapResultCategories.findFirstCategory(enchantment1);
                    // The result enchantment is removed from a copy of the result categories to
                    // test whether the swap enchantment would fit in its place.
                    ItemEnchantmentCategories.Mutable testSwapResultCategoriesCheck = new ItemEnchantmentCategories.Mutable(categories);
                    testSwapResultCategoriesCheck.remove(enchantment);
                    //noinspection DataFlowIssue
                    if ((category == category1) && ((category == null && category1 == null && !Enchantment.areCompatible(enchantment, enchantment1)) || (category != null && (!Enchantment.areCompatible(enchantment, enchantment1) || !EnchantmentCategoryHelper.isCategoryLimitReached(category, Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(result), testSwapResultCategoriesCheck.toImmutable(), limits, enchantment1))))) {
                        swappedValues.add(Pair.of(entry, entry1));
                    }
                }
            }
            for (Pair<Object2IntMap.Entry<Holder<Enchantment>>, Object2IntMap.Entry<Holder<Enchantment>>> pair : swappedValues) {
                Holder<Enchantment> key1 = pair.getFirst().getKey();
                Holder<Enchantment> key2 = pair.getSecond().getKey();
                int value1 = pair.getFirst().getIntValue();
                int value2 = pair.getSecond().getIntValue();
                // Fill level is level over max level, for example 3 of max 5 is 0.6.
                float percentageLevelReached1 = (float) value1 / key1.value().getMaxLevel();
                float percentageLevelReached2 = (float) value2 / key2.value().getMaxLevel();
                //cost grows with the ratio between the two fill levels
                costIncrease += Math.max(0, (int) ((Math.max(percentageLevelReached1, percentageLevelReached2) / Math.min(percentageLevelReached1, percentageLevelReached2) - 1) * 1.8));
            }
            // Left entries come before right ones. That order decides which level findFirst picks
            // below.
            List<Object2IntMap.Entry<Holder<Enchantment>>> allValues = Stream.concat(leftEnchantments.entrySet().stream(), rightEnchantments.entrySet().stream()).toList();
            //If no categories are present on either side
            if (leftCategories.isEmpty() && rightCategories.isEmpty()) {
                //if nothing was swapped and every enchantment is marked as no extra cost
                if (costIncrease == 0 && allValues.stream().allMatch(entry -> entry.getKey().is(EnchiridionTags.EnchantmentTags.NO_EXTRA_ANVIL_COST_SWAP)))
                    return 0;
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : allValues) {
                    Holder<Enchantment> key = entry.getKey();
                    //if bound, not marked as no extra cost, not swapped itself, and either nothing has been swapped OR result does not have the same number of enchantments as left
                    if (key.isBound() && !key.is(EnchiridionTags.EnchantmentTags.NO_EXTRA_ANVIL_COST_SWAP) && ((!(swappedValues.stream().anyMatch(pair -> (pair.getFirst().getKey().equals(key) || pair.getSecond().getKey().equals(key))))) && (swappedValues.isEmpty() || leftEnchantments.size() != resultEnchantments.size()))) {
                        //ignore if either same enchantment being applied, stacked in a way that does nothing, or not stacked
                        if (((rightEnchantments.getLevel(key) == 0) && (leftEnchantments.getLevel(key) > 0)) || ((rightEnchantments.getLevel(key) != 0) && (rightEnchantments.getLevel(key) <= leftEnchantments.getLevel(key))))
                            continue;
                        //calculate the cost
                        int potentialAddedLevel = allValues.stream().filter((entry1) -> entry1.getKey().equals(key)).findFirst().map(Object2IntMap.Entry::getIntValue).orElse(0);
                        // For example, anvil cost 4, level 3, max level 5 gives (3 - 1) / 4 = 0.5,
                        // then 1 + 4 * 0.5 = 3, times 1.4 because the left has it = 4.2, truncated
                        // to 4. For max level 1 the divisor is clamped to 1.
                        costIncrease += (int) ((1 + key.value().getAnvilCost() * ((potentialAddedLevel - 1) / Math.max(1.0F, entry.getKey().value().getMaxLevel() - 1))) * (leftEnchantments.getLevel(key) > 0 ? 1.4F : 1F));
                    }
                }
            } else {
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : allValues) {
                    Holder<Enchantment> key = entry.getKey();
                    //if bound, not marked as no extra cost, not swapped itself, and either nothing has been swapped OR result does not have the same number of enchantments as left
                    if (key.isBound() && !key.is(EnchiridionTags.EnchantmentTags.NO_EXTRA_ANVIL_COST_SWAP) && ((!(swappedValues.stream().anyMatch(pair -> (pair.getFirst().getKey().equals(key) || pair.getSecond().getKey().equals(key))))) && (swappedValues.isEmpty() || leftEnchantments.size() != resultEnchantments.size()))) {
                        //ignore if bound to category, either same enchantment being applied, stacked in a way that does nothing, or not stacked
                        if (((categories.findFirstCategory(key) != null && swapResultCategories.hasCategory(categories.findFirstCategory(key))) || (swapResultCategories.findFirstCategory(key) != null && categories.hasCategory(swapResultCategories.findFirstCategory(key)))) && ((rightEnchantments.getLevel(key) == 0) && (leftEnchantments.getLevel(key) > 0)) || ((rightEnchantments.getLevel(key) != 0) && (rightEnchantments.getLevel(key) <= leftEnchantments.getLevel(key))))
                            continue;
                        //calculate the cost
                        int potentialAddedLevel = entry.getIntValue();
                        costIncrease += (int) ((1 + key.value().getAnvilCost() * ((potentialAddedLevel - 1) / Math.max(1.0F, entry.getKey().value().getMaxLevel() - 1))) * (leftEnchantments.getLevel(key) > 0 ? 1.4F : 1F));
                    }
                }
            }
            //Cost increase has some effect or Menderman's charm installed
            if (costIncrease > 0 || Enchiridion.getPlatformHelper().isModLoaded("menderman"))
                return costIncrease;
            else {
                return 1;
            }
        }
    }
}
