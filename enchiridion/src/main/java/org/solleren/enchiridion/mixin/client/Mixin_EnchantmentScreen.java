/*
 * Client-side changes to the vanilla enchanting table screen for a second mode, in which the table
 * levels up an existing enchantment instead of adding new ones. Clicking the book hotspot asks the
 * server to switch between the rerolling and levelling functions, and hovering that hotspot grows
 * the book and shows a tooltip. In levelling mode the handlers swap row sprites, rewrite clue
 * lines as old-to-new level messages, add a power warning and replace the lapis check. A scroll
 * bar beside the rows is drawn and hit-tested here, with its dragging flag held in
 * EnchantmentScreenAdditions. The extractBackground wrapper writes enchiridion$bookScale before
 * extractBook runs, and the extractBook argument modifier reads it in the same frame.
 */
package org.solleren.enchiridion.mixin.client;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentNames;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.client.duck.Duck_BookModelScale;
import org.solleren.enchiridion.client.screen.EnchantmentScreenAdditions;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;
import org.solleren.enchiridion.network.serverbound.SwapEnchantedItemFunctionServerboundPayload;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.category.CategoryVisuals;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantHelper;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantedItemFunction;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableLevelUpHelper;

@Mixin(EnchantmentScreen.class)
public abstract class Mixin_EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {

    /**
     * Current book scale for this screen instance, clamped to the range 1.0 to 1.1 by the hover
     * wrapper. At 1.0 the book and the extractBook arguments are left as vanilla has them.
     */
    @Unique
    private float enchiridion$bookScale = 1.0f;

    /**
     * Vanilla's plain row sprite, drawn in place of the highlighted sprite while the cursor is on
     * the scroll bar or dragging it.
     */
    @Shadow @Final private static Identifier ENCHANTMENT_SLOT_SPRITE;

    /**
     * The model receives the hover scale through Duck_BookModelScale before each book draw.
     */
    @Shadow private BookModel bookModel;

    /**
     * Present only so this abstract class compiles against the superclass constructor; Mixin does
     * not merge mixin constructors into the target.
     */
    public Mixin_EnchantmentScreen(EnchantmentMenu abstractContainerMenu, Inventory inventory, Component component) {
        super(abstractContainerMenu, inventory, component);
    }

    @WrapOperation(
            method = "extractBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/EnchantmentScreen;extractBook(Lnet/minecraft/client/gui/GuiGraphicsExtractor;II)V"
            )
    )
    private void enchiridion$resizeBookWhenHoveredOver(EnchantmentScreen instance, GuiGraphicsExtractor graphics, int left, int top, Operation<Void> original,
                                                       @Local(argsOnly = true, ordinal = 0) int mouseX, @Local(argsOnly = true, ordinal = 1) int mouseY) {
        // Book hotspot, relative to the container's top-left corner. The same four values and the
        // same four-part condition appear in the click and tooltip handlers as well, so all three
        // must be changed together.
        final int bookXStart = 14;
        final int bookYStart = 14;
        final int bookHeight = 30;
        final int bookWidth = 36;

        // Slot 0 is the item being enchanted.
        final ItemStack input = menu.getSlot(0).getItem();
        final boolean valid = !EnchantmentHelper.getEnchantmentsForCrafting(input).isEmpty();
        // The hotspot is live only when the item has enchantments and both the level-up and reroll
        // functions are available to it, since a click switches between those two functions.
        if (valid && isHovering(bookXStart, bookYStart, bookWidth, bookHeight, mouseX, mouseY) && EnchantingTableLevelUpHelper.canItemLevelUp(input) && EnchantingTableEnchantHelper.canItemReroll(input)) {
            // The scale grows by 0.08 per tick since the last frame, so going from 1.0 to the 1.1
            // cap takes about 1.25 ticks.
            enchiridion$bookScale = Math.min(1.1f, enchiridion$bookScale + 0.08f * Minecraft.getInstance().getDeltaTracker().getRealtimeDeltaTicks());
        } else if (enchiridion$bookScale > 1.0f) {
            // Shrinks back at the same rate and stops at exactly 1.0. When the book is already at
            // rest this branch is skipped, so the scale stays at 1.0.
            enchiridion$bookScale = Math.max(1.0f, enchiridion$bookScale - 0.08f * Minecraft.getInstance().getDeltaTracker().getRealtimeDeltaTicks());
        }

        ((Duck_BookModelScale)bookModel).enchiridion$setScale(enchiridion$bookScale);

        // Called after the scale is pushed to the model and stored, so the extractBook argument
        // modifier sees this frame's value rather than the last one.
        original.call(instance, graphics, left, top);
    }

    /**
     * Modifies only the second return in vanilla mouseClicked. It does not run when the HEAD
     * handler below has already returned early for a click on the scroll bar.
     */
    @ModifyReturnValue(
            method = "mouseClicked",
            at = @At(
                    value = "RETURN",
                    ordinal = 1
            )
    )
    private boolean enchiridion$clickBook(boolean original, @Local(argsOnly = true) MouseButtonEvent event) {
        final int bookXStart = 14;
        final int bookYStart = 14;
        final int bookHeight = 30;
        final int bookWidth = 36;

        final ItemStack input = menu.getSlot(0).getItem();
        final boolean valid = !EnchantmentHelper.getEnchantmentsForCrafting(input).isEmpty();
        if (valid && isHovering(bookXStart, bookYStart, bookWidth, bookHeight, event.x(), event.y()) && EnchantingTableLevelUpHelper.canItemLevelUp(input) && EnchantingTableEnchantHelper.canItemReroll(input)) {
            final Duck_EnchiridionEnchantmentMenu menuDuck = (Duck_EnchiridionEnchantmentMenu) menu;
            // Sends the inverse of the menu's current function to the server. The menu's own
            // function is not changed here; only the payload and the click sound are produced
            // locally.
            final EnchantingTableEnchantedItemFunction inverseFunction = menuDuck.enchiridion$getEnchantedItemFunction().invert();
            Enchiridion.getPlatformHelper().sendServerbound(new SwapEnchantedItemFunctionServerboundPayload(inverseFunction));
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            // Returning true marks the click as consumed. Outside the hotspot, vanilla's result
            // passes through unchanged.
            return true;
        }
        return original;
    }

    @Inject(
            method = "extractRenderState",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/player/LocalPlayer;hasInfiniteMaterials()Z"
            )
    )
    private void enchiridion$addTooltipsToBook(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        final int bookXStart = 14;
        final int bookYStart = 14;
        final int bookHeight = 30;
        final int bookWidth = 36;

        final ItemStack input = menu.getSlot(0).getItem();
        final boolean valid = !EnchantmentHelper.getEnchantmentsForCrafting(input).isEmpty();
        if (valid && isHovering(bookXStart, bookYStart, bookWidth, bookHeight, mouseX, mouseY) && EnchantingTableLevelUpHelper.canItemLevelUp(input) && EnchantingTableEnchantHelper.canItemReroll(input)) {
            // The key names the function currently in effect: the rerolling text while the reroll
            // function is active, otherwise the levelling text.
            final Component component = Component.translatable(EnchantingTableEnchantHelper.isRerollFunctionActive(input, menu) ? "container.enchiridion.enchant.enchanted_function.rerolling" : "container.enchiridion.enchant.enchanted_function.levelling");
            graphics.setTooltipForNextFrame(font, component, mouseX, mouseY);
        }
    }

    @ModifyArgs(
            method = "extractBook",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;book(Lnet/minecraft/client/model/object/book/BookModel;Lnet/minecraft/resources/Identifier;FFFIIII)V"
            )
    )
    private void enchiridion$modifyBookScissor(Args args) {
        // The three offsets are all ceil((scale - 1) * 20), so at scale 1.0 they are 0 and the
        // call is unchanged. At a scale of about 1.04, (0.04 * 20) = 0.8, which rounds up to 1. Of
        // the four int arguments this lowers the first and raises the third and fourth; the second
        // is left alone.
        args.set(5, ((Integer)args.get(5)) - Mth.ceil((enchiridion$bookScale - 1.0f) * 20.0f));
        args.set(7, ((Integer)args.get(7)) + Mth.ceil((enchiridion$bookScale - 1.0f) * 20.0f));
        args.set(8, ((Integer)args.get(8)) + Mth.ceil((enchiridion$bookScale - 1.0f) * 20.0f));
    }

    @Inject(
            method = "extractBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/EnchantmentNames;getRandomName(Lnet/minecraft/client/gui/Font;I)Lnet/minecraft/network/chat/FormattedText;"
            )
    )
    private void enchiridion$setSeedForNameRandomisation(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci, @Local(name = "i") int rowIndex) {
        // The menu is cast to the duck interface to read the scroll offset and per-entry seeds
        // that the shared menu mixin adds.
        final Duck_EnchiridionEnchantmentMenu menuDuck = (Duck_EnchiridionEnchantmentMenu) menu;
        final ItemStack stack = menu.getSlot(0).getItem();

        // Outside levelling mode nothing is reseeded here, so vanilla's seeding of the random
        // names stands.
        if (EnchantingTableLevelUpHelper.isLevelUpFunctionActive(stack, menu)) {
            // The seed is looked up by absolute list index (scroll offset plus visible row), so a
            // given entry keeps the same random name text wherever it sits after scrolling.
            final int index = menuDuck.enchiridion$getScrollOffset() + rowIndex;
            EnchantmentNames.getInstance().initSeed(menuDuck.enchiridion$getLevelUpTextSeed(index));
        }
    }

    @ModifyExpressionValue(
            method = "extractBackground",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/client/player/LocalPlayer;experienceLevel:I",
                    opcode = Opcodes.GETFIELD
            )
    )
    private int enchiridion$disableIfEnchantingPowerIsntValid(int original, @Local(name = "i") int i) {
        // A row whose cost is 0 reads the player's level as Integer.MIN_VALUE, the smallest int,
        // so that read level is below any cost it is compared with.
        if (menu.costs[i] == 0) {
            return Integer.MIN_VALUE;
        }

        return original;
    }

    @ModifyArg(
            method = "extractBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V",
                    ordinal = 2
            )
    )
    private Identifier enchiridion$renderDisabledLevelUpWidget(Identifier original, @Local(name = "i") int i) {
        // Sprite call ordinal 2 is switched to the disabled level-up sprite only in levelling mode
        // and only for rows with a positive cost. The ordinal depends on the order of vanilla's
        // blitSprite calls, as does ordinal 5 below.
        if (menu.costs[i] > 0 && EnchantingTableLevelUpHelper.isLevelUpFunctionActive(menu.getSlot(0).getItem(), menu)) {
            return EnchantmentScreenAdditions.LEVEL_UP_DISABLED;
        }

        return original;
    }

    @ModifyArg(
            method = "extractBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V",
                    ordinal = 5
            )
    )
    private Identifier enchiridion$renderLevelUpWidget(Identifier original, @Local(name = "i") int i) {
        // The enabled counterpart of the handler above, applied to sprite call ordinal 5 under the
        // same conditions.
        if (menu.costs[i] > 0 && EnchantingTableLevelUpHelper.isLevelUpFunctionActive(menu.getSlot(0).getItem(), menu)) {
            return EnchantmentScreenAdditions.LEVEL_UP;
        }

        return original;
    }

    @ModifyVariable(
            method = "extractRenderState",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;setComponentTooltipForNextFrame(Lnet/minecraft/client/gui/Font;Ljava/util/List;II)V"
            )
    )
    private List<Component> enchiridion$addPowerRequirementText(List<Component> previous, @Local(name = "i") int i, @Local(name = "infiniteMaterials") boolean infiniteMaterials) {
        final Duck_EnchiridionEnchantmentMenu menuDuck = ((Duck_EnchiridionEnchantmentMenu) menu);

        // The warning is added only in levelling mode, only when the menu's maximum power is below
        // the row cost, and never for players with infinite materials.
        if (menuDuck.enchiridion$getMaxPower() < menu.costs[i] && EnchantingTableLevelUpHelper.isLevelUpFunctionActive(menu.getSlot(0).getItem(), menu) && !infiniteMaterials) {
            // The line is appended to the tooltip list in place, so this relies on the list passed
            // in being mutable.
            previous.add(Component.translatable("container.enchiridion.enchant.power.more").withStyle(ChatFormatting.RED));
        }

        return previous;
    }

    @ModifyArg(
            method = "extractRenderState",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/network/chat/Component;translatable(Ljava/lang/String;[Ljava/lang/Object;)Lnet/minecraft/network/chat/MutableComponent;",
                    ordinal = 0
            ),
            index = 1
    )
    private Object[] enchiridion$modifyEnchantingTableClueColour(Object[] previous, @Local(name = "i") int i) {
        // Without a level there is no registry access, and with categories disabled the clue keeps
        // vanilla styling. In either case the array is returned untouched.
        if (minecraft.level == null || !EnchiridionConfig.HOLDER.get().enableCategories()) {
            return previous;
        }
        // Element 0 of the varargs array is the clue's enchantment name and is cast to
        // MutableComponent so it can be restyled.
        final MutableComponent component = (MutableComponent) previous[0];
        // enchantClue holds a network id. The lookup result is null-checked below, so clues that
        // do not map to an enchantment leave the array unchanged.
        final Holder<Enchantment> enchantment = minecraft.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap().byId(menu.enchantClue[i]);
        if (enchantment != null && enchantment.isBound()) {
            final ItemStack itemStack = menu.getSlot(0).getItem();
            // Colour source, first step: the first category in the item's own category component
            // that contains this enchantment. A colour from client config visuals wins over the
            // category's built-in colour, and unbound holders yield no colour.
            TextColor color = !EnchiridionConfig.HOLDER.get().enableCategories() ? TextColor.fromLegacyFormat(ChatFormatting.GRAY) : Optional.ofNullable(itemStack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY).findFirstCategory(enchantment))
                    .flatMap(holder -> holder.isBound() ? Optional.of(EnchiridionClientConfig.HOLDER.get().getBookVisuals(holder).map(CategoryVisuals::textColor).orElse(holder.value().visuals().textColor())) : Optional.empty())
                    .orElse(null);
            if (color == null) {
                // Second step: the first registry category listing this enchantment, with the same
                // preference for config visuals.
                final Optional<TextColor> first = EnchantmentCategoryHelper.getFirstEnchantmentCategoryForEnchantment(minecraft.level.registryAccess(), enchantment)
                        .flatMap(holder -> holder.isBound() ? Optional.of(EnchiridionClientConfig.HOLDER.get().getBookVisuals(holder).map(CategoryVisuals::textColor).orElse(holder.value().visuals().textColor())) : Optional.empty());
                if (first.isPresent()) {
                    color = first.get();
                } else {
                    // Last step: the uncategorised entry. getOrThrow throws if that key is missing
                    // from the registry, and an unbound entry leaves the colour null.
                    final Holder.Reference<EnchantmentCategory> uncategorised = minecraft.level.registryAccess().getOrThrow(EnchiridionEnchantmentCategories.UNCATEGORIZED);
                    if (uncategorised.isBound()) {
                        color = EnchiridionClientConfig.HOLDER.get().getBookVisuals(uncategorised).map(CategoryVisuals::textColor).orElse(uncategorised.value().visuals().textColor());
                    }
                }
            }

            if (color != null) {
                // The recoloured name is written back into the same array, which is then used as
                // the translation arguments.
                previous[0] = component.withStyle(Style.EMPTY.withColor(color));
            }
        }

        return previous;
    }

    @ModifyArg(
            method = "extractRenderState",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/List;add(Ljava/lang/Object;)Z",
                    ordinal = 0
            )
    )
    private <E> E enchiridion$modifyEnchantMessageToLevelUpMessage(E previous, @Local(name = "i") int i) {
        // Runs only in levelling mode. Note that the positive-cost test reads costs[0], not the
        // cost of the current row i.
        if (minecraft.level != null && EnchantingTableLevelUpHelper.isLevelUpFunctionActive(menu.getSlot(0).getItem(), menu) && menu.costs[0] > 0) {
            final Holder<Enchantment> enchantment = minecraft.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap().byId(menu.enchantClue[i]);
            // An unknown or unbound clue keeps vanilla's line.
            if (enchantment == null || !enchantment.isBound()) {
                return previous;
            }

            final ItemStack itemStack = menu.getSlot(0).getItem();
            TextColor color = null;
            // The colour is resolved in the same three steps as in the clue-colour handler, but
            // only when categories are enabled; otherwise the names stay unstyled.
            if (EnchiridionConfig.HOLDER.get().enableCategories()) {
                color = Optional.ofNullable(itemStack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY).findFirstCategory(enchantment))
                        .flatMap(holder -> holder.isBound() ? Optional.of(EnchiridionClientConfig.HOLDER.get().getBookVisuals(holder).map(CategoryVisuals::textColor).orElse(holder.value().visuals().textColor())) : Optional.empty())
                        .orElse(null);
                if (color == null) {
                    final Optional<TextColor> first = EnchantmentCategoryHelper.getFirstEnchantmentCategoryForEnchantment(minecraft.level.registryAccess(), enchantment)
                            .flatMap(holder -> holder.isBound() ? Optional.of(EnchiridionClientConfig.HOLDER.get().getBookVisuals(holder).map(CategoryVisuals::textColor).orElse(holder.value().visuals().textColor())) : Optional.empty());
                    if (first.isPresent()) {
                        color = first.get();
                    } else {
                        final Holder.Reference<EnchantmentCategory> uncategorised = minecraft.level.registryAccess().getOrThrow(EnchiridionEnchantmentCategories.UNCATEGORIZED);
                        if (uncategorised.isBound()) {
                            color = EnchiridionClientConfig.HOLDER.get().getBookVisuals(uncategorised).map(CategoryVisuals::textColor).orElse(uncategorised.value().visuals().textColor());
                        }
                    }
                }
            }

            // The two names show the current and next level. For example, a levelClue of 3 gives
            // the names for levels 2 and 3. The cast assumes getFullname returns a
            // MutableComponent.
            final MutableComponent oldComponent = (MutableComponent) Enchantment.getFullname(enchantment, menu.levelClue[i] - 1);
            final MutableComponent newComponent = (MutableComponent) Enchantment.getFullname(enchantment, menu.levelClue[i]);
            if (color != null) {
                // withStyle on a MutableComponent restyles that same object, so the return values
                // are not needed here.
                oldComponent.withStyle(Style.EMPTY.withColor(color));
                newComponent.withStyle(Style.EMPTY.withColor(color));
            }

            //noinspection unchecked
            return (E) Component.translatable("container.enchiridion.enchant.level_up", oldComponent, newComponent);
        }

        return previous;
    }

    @ModifyExpressionValue(
            method = "extractBackground",
            at = @At("MIXINEXTRAS:EXPRESSION")
    )
    @Definitions({
            @Definition(id = "k", local = @Local(type = int.class, ordinal = 4)),
            @Definition(id = "l", local = @Local(type = int.class, ordinal = 5))
    })
    @Expression("k < l + 1")
    private boolean enchiridion$modifyLapisCountForLevelling(boolean original, @Local(name = "goldCount") int goldCount, @Local(name = "i") int i) {
        if (minecraft.level == null) {
            return original;
        }

        final ItemStack itemStack = menu.getSlot(0).getItem();
        if (EnchantingTableLevelUpHelper.isLevelUpFunctionActive(itemStack, menu)) {
            final Holder<Enchantment> enchantment = minecraft.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap().byId(menu.enchantClue[i]);
            if (enchantment == null || !enchantment.isBound()) {
                return original;
            }

            // In levelling mode vanilla's lapis comparison is replaced. The result is true when
            // goldCount is below the lapis needed for the clue level, given the enchantment's
            // maximum level. Unknown clues and other modes keep the original result.
            return goldCount < EnchantingTableLevelUpHelper.getLapisCountForLevelling(menu.levelClue[i], enchantment.value().getMaxLevel());
        }

        return original;
    }

    @ModifyArg(
            method = "extractBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)V"
            ),
            index = 2
    )
    private int enchiridion$slightlyPositionToTheLeft(int previous) {
        // No ordinal is given, so every text call in extractBackground moves 4 pixels left. This
        // happens under the same condition that draws the scroll bar, a level-up list of more than
        // one entry.
        if (((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getLevelUpMaxIndex() > 0) {
            return previous - 4;
        }
        return previous;
    }

    @Inject(
            method = "extractRenderState",
            at = @At(
                    value = "TAIL"
            )
    )
    private void enchiridion$renderLevelUpScrollBar(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getLevelUpMaxIndex() > 0) {
            // The two origins repeat the centring arithmetic used for the container's left and top
            // edges. The entry count is maxIndex + 1, so a maxIndex of 4 means five entries.
            EnchantmentScreenAdditions.renderScroller(graphics, (this.width - this.imageWidth) / 2, (this.height - this.imageHeight) / 2, ((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getLevelUpMaxIndex() + 1, ((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getScrollOffset());
        }
    }

    @ModifyExpressionValue(
            method = "extractBackground",
            at = @At("MIXINEXTRAS:EXPRESSION")
    )
    @Definition(id = "j2", local = @Local(type = int.class, ordinal = 11))
    @Expression("j2 < 108")
    private boolean enchiridion$dontHighlightWhenHoveringOverScrollBar(boolean original, @Local(name = "xx") int x) {
        // A row counts as hovered only if the cursor's x is also below 104, which keeps the strip
        // used by the scroll bar from highlighting rows.
        return original && x < 104;
    }

    @Inject(
            method = "mouseClicked",
            at = @At(
                    value = "HEAD"
            ),
            cancellable = true
    )
    private void enchiridion$handleDragging(MouseButtonEvent mouseButtonEvent, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // Dragging is cleared on every click and set again only when the click lands on a
        // scrollable bar.
        EnchantmentScreenAdditions.setDragging(false);
        final int xStart = (this.width - this.imageWidth) / 2;
        final int yStart = (this.height - this.imageHeight) / 2;
        // Hit area of the scroll bar, with the same bounds in three handlers below. With xStart
        // 100 and yStart 50, x must lie strictly between 265 and 269, and y must be above 64 and
        // at most 120.
        if (mouseButtonEvent.x() > xStart + 165 && mouseButtonEvent.x() < (xStart + 165 + 4) && mouseButtonEvent.y() > yStart + 14 && mouseButtonEvent.y() <= yStart + 14 + 56) {
            // Dragging starts only when maxIndex is above 3, that is, with at least five entries.
            if (((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getLevelUpMaxIndex() > 3) {
                EnchantmentScreenAdditions.setDragging(true);
            }
            // Any click inside the strip is consumed, even when the list is too short to scroll.
            // Cancelling also skips vanilla mouseClicked and the book-click return modifier.
            cir.setReturnValue(true);
        }
    }

    @WrapWithCondition(
            method = "extractBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V",
                    ordinal = 3
            )
    )
    private boolean enchiridion$dontHighlightWhenScrolling(GuiGraphicsExtractor graphics, RenderPipeline renderPipeline, Identifier location, int x, int y, int width, int height, @Local(argsOnly = true, ordinal = 0) int mouseX, @Local(argsOnly = true, ordinal = 1) int mouseY) {
        final int xStart = (this.width - this.imageWidth) / 2;
        final int yStart = (this.height - this.imageHeight) / 2;
        // True when the cursor is over the bar of a scrollable list, or while a drag is in
        // progress.
        final boolean scrolling = ((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getLevelUpMaxIndex() > 3 && mouseX > xStart + 165 && mouseX < (xStart + 165 + 4) && mouseY > yStart + 14 && mouseY <= yStart + 14 + 56
                || EnchantmentScreenAdditions.isDragging();
        if (scrolling) {
            // While scrolling, the plain slot sprite is drawn with the same geometry, and
            // returning false below stops vanilla's highlighted sprite from being drawn.
            graphics.blitSprite(renderPipeline, ENCHANTMENT_SLOT_SPRITE, x, y, width, height);
        }

        return !scrolling;
    }

    @ModifyVariable(
            method = "extractBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V",
                    ordinal = 5
            ),
            ordinal = 10
    )
    private int enchiridion$dontHighlightTextWhenScrolling(int previous, @Local(argsOnly = true, ordinal = 0) int mouseX, @Local(argsOnly = true, ordinal = 1) int mouseY) {
        final int xStart = (this.width - this.imageWidth) / 2;
        final int yStart = (this.height - this.imageHeight) / 2;
        // Uses the same scrolling condition as the sprite wrapper above. Only the value 0xFFFF80
        // is swapped, to 0x685E4A; any other value for the row passes through.
        if (previous == 0xFFFF80 && (((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getLevelUpMaxIndex() > 3 && mouseX > xStart + 165 && mouseX < (xStart + 165 + 4) && mouseY > yStart + 14 && mouseY <= yStart + 14 + 56
                || EnchantmentScreenAdditions.isDragging())) {
            return 0x685E4A;
        }

        return previous;
    }

    @ModifyExpressionValue(
            method = "extractRenderState",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/EnchantmentScreen;isHovering(IIIIDD)Z"
            )
    )
    private boolean enchiridion$dontRenderEnchantmentTooltipWhenScrolling(boolean original, @Local(argsOnly = true, ordinal = 0) int mouseX, @Local(argsOnly = true, ordinal = 1) int mouseY) {
        final int xStart = (this.width - this.imageWidth) / 2;
        final int yStart = (this.height - this.imageHeight) / 2;
        // The hover result used for enchantment tooltips is kept when the list has one entry or
        // none. For longer lists it is kept only when the cursor is outside the scroll strip and
        // no drag is in progress. The threshold here is maxIndex of at least 1, not the above-3
        // threshold the handlers above use.
        return original && (((Duck_EnchiridionEnchantmentMenu)menu).enchiridion$getLevelUpMaxIndex() < 1 || (
                !(mouseX > xStart + 165) || !(mouseX < (xStart + 165 + 4)) || !(mouseY > yStart + 14) || !(mouseY <= yStart + 14 + 56)
                ) && !EnchantmentScreenAdditions.isDragging());
    }
}
