/*
 * Server and client menu for the siphoning table, backed directly by its block entity's container.
 * It lays out three input slots, a result slot and the player inventory. It routes shift-clicks by
 * item kind and exposes the block entity's progress and experience as bar fills for the screen.
 * Through the recipe-book hooks, recipes can be auto-placed into the three input slots.
 */
package org.solleren.enchiridion.world.menu;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.recipebook.ServerPlaceRecipe;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.registry.EnchiridionTags;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;
import org.solleren.enchiridion.world.block.entity.EnchiridionBlockEntityTypes;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.item.crafting.SiphoningRecipe;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;
import org.solleren.enchiridion.world.menu.recipebook.SiphoningServerPlaceRecipe;
import org.solleren.enchiridion.world.menu.slot.SiphoningResultSlot;

public class SiphoningMenu extends RecipeBookMenu {
    private final @NonNull SiphoningTableBlockEntity blockEntity;

    /**
     * Resolves the block entity at pos in the player's level and fails if no siphoning table block
     * entity is there.
     */
    public SiphoningMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        this(containerId, playerInventory, getBlockEntity(playerInventory, pos));
    }

    public SiphoningMenu(int containerId, Inventory playerInventory, @NonNull SiphoningTableBlockEntity blockEntity) {
        super(EnchiridionMenuTypes.SIPHONING.get(), containerId);
        this.blockEntity = blockEntity;
        // Menu slots 0 and 1 map to container slots 0 and 1; slot 1 is where shift-clicked lapis
        // goes.
        this.addSlot(new Slot(blockEntity, 0, 36, 17));
        this.addSlot(new Slot(blockEntity, 1, 54, 17));
        // Slot 2 rejects anything outside the inclusive-enchantables item tag, both when a player
        // places items and when quickMoveStack routes them.
        this.addSlot(new Slot(blockEntity, 2, 45, 48) {
            @Override
            public boolean mayPlace(@NonNull ItemStack stack) {
                return stack.is(EnchiridionTags.ItemTags.INCLUSIVE_ENCHANTABLES);
            }
        });
        // Menu slot 3 is the result slot, container index 3.
        this.addSlot(new SiphoningResultSlot(playerInventory.player, blockEntity, 3, 121, 49));
        // Menu slots 4 to 30 are the main inventory: player inventory indices 9 to 35, at 18-pixel
        // spacing.
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        // Menu slots 31 to 39 are the hotbar, inventory indices 0 to 8, so the player range used
        // below is 4 up to, but not including, 40.
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    private static SiphoningTableBlockEntity getBlockEntity(Inventory playerInventory, BlockPos pos) {
        Optional<SiphoningTableBlockEntity> tileAtPos = playerInventory.player.level()
            .getBlockEntity(pos, EnchiridionBlockEntityTypes.SIPHONING_TABLE.get());

        if (tileAtPos.isPresent()) {
            return tileAtPos.get();
        }

        throw new IllegalStateException("Tile entity is not correct! " + tileAtPos);
    }

    public boolean hasItems() {
        return !this.blockEntity.isEmpty();
    }

    public boolean isSiphoning() {
        return this.blockEntity.isSiphoning();
    }

    public int getEnchantingProgressFill() {
        // Scales progress to a bar 43 pixels wide, rounded up. Example: 50 of 100 ticks gives
        // 21.5, which rounds up to 22.
        return Mth.ceil(((float)this.blockEntity.getEnchantTime()) / this.blockEntity.getEnchantTimeTotal() * 43);
    }

    public int getExperience() {
        return this.blockEntity.getExperience();
    }

    public int getExperienceBarFill() {
        // Scales stored experience to a 16-pixel bar, rounded up so any experience above zero
        // shows at least one pixel.
        return Mth.ceil((float) this.getExperience() / SiphoningTableBlockEntity.MAX_EXPERIENCE * 16);
    }

    public boolean shouldRefreshRecipes() {
        return this.blockEntity.shouldRefreshRecipes();
    }

    public RecipeHolder<?> getRecipeUsed() {
        return this.blockEntity.getRecipeUsed();
    }

    @Override
    public boolean stillValid(@NonNull Player player) {
        // A block entity with no level cannot be checked, so the menu closes.
        if (this.blockEntity.getLevel() == null)
            return false;

        // The vanilla helper checks that the block at the position is still the siphoning table
        // and that the player is within reach.
        return stillValid(ContainerLevelAccess.create(this.blockEntity.getLevel(), this.blockEntity.getBlockPos()), player, EnchiridionBlocks.SIPHONING_TABLE.get());
    }

    @Override
    public @NonNull ItemStack quickMoveStack(@NonNull Player player, int index) {
        ItemStack stack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            stack = slotStack.copy();
            if (index == 3) {
                // A result goes into the player slots, searched from the end, so the hotbar fills
                // first; onQuickCraft then lets the result slot react to the amount taken.
                if (!this.moveItemStackTo(slotStack, 4, 40, true)) {
                    return ItemStack.EMPTY;
                }

                slot.onQuickCraft(slotStack, stack);
            } else if (index >= 0 && index < 3) {
                // The three input slots empty into the player slots in the same end-first order.
                if (!this.moveItemStackTo(slotStack, 4, 40, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotStack.is(EnchiridionTags.ItemTags.INCLUSIVE_ENCHANTABLES)) {
                if (!this.moveItemStackTo(slotStack, 2, 3, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (this.isValidRecipeItem(slotStack)) {
                if (!this.moveItemStackTo(slotStack, 1, 2, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!slotStack.isEmpty() && !this.moveItemStackTo(slotStack, 0, 1, false)) {
                return ItemStack.EMPTY;
            }

            // A fully moved stack clears the slot; a partly moved one is marked changed so the
            // container saves and syncs it.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Returning EMPTY when the count did not change means nothing moved, and it skips
            // onTake.
            if (slotStack.getCount() == stack.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(player, slotStack);
        }

        return stack;
    }

    private boolean isValidRecipeItem(ItemStack stack) {
        if (this.blockEntity.getLevel() == null)
            return false;
        else if (this.slots.getFirst().hasItem())
            return stack.is(Items.LAPIS_LAZULI);

        return false;
    }

    @Override
    public ServerPlaceRecipe.CraftingMenuAccess<SiphoningRecipe> craftingMenuAccess() {
        return new ServerPlaceRecipe.CraftingMenuAccess<>() {
            @Override
            public void fillCraftSlotsStackedContents(@NonNull StackedItemContents stackedContents) {
                SiphoningMenu.this.fillCraftSlotsStackedContents(stackedContents);
            }

            @Override
            public void clearCraftingContent() {
                // Only the three input slots are cleared before a recipe is placed; the result
                // slot is left untouched.
                SiphoningMenu.this.slots.subList(0, 3).forEach(slot ->
                    slot.set(ItemStack.EMPTY));
            }

            @Override
            public boolean recipeMatches(@NonNull RecipeHolder<SiphoningRecipe> recipe) {
                if (SiphoningMenu.this.blockEntity.getLevel() == null)
                    return false;

                // Matching reads the block entity's live contents through SiphoningInput, not the
                // menu's slots.
                return recipe.value().matches(
                    new SiphoningInput(SiphoningMenu.this.blockEntity, SiphoningMenu.this.blockEntity.getLevel().registryAccess()),
                    SiphoningMenu.this.blockEntity.getLevel());
            }
        };
    }

    @Override
    public PostPlaceAction handlePlacement(boolean maxItems, boolean isCreative, @NonNull RecipeHolder<?> recipeHolder, @NonNull ServerLevel level, @NonNull Inventory inventory) {
        // The cast assumes the recipe book only offers siphoning recipes for this menu's book
        // type.
        RecipeHolder<SiphoningRecipe> siphoningRecipe = (RecipeHolder<SiphoningRecipe>) recipeHolder;
        List<Slot> inputSlots = this.slots.subList(0, 3);
        // The input slots are passed as both the grid and the slots to fill, so placement touches
        // only menu slots 0 to 2.
        return SiphoningServerPlaceRecipe.placeRecipe(this, inputSlots, inputSlots, inventory, siphoningRecipe, maxItems, isCreative);
    }

    @Override
    public void fillCraftSlotsStackedContents(@NonNull StackedItemContents stackedItemContents) {
        // Recipe-book availability is computed from the block entity's contents.
        this.blockEntity.fillStackedContents(stackedItemContents);
    }

    @Override
    public @NonNull RecipeBookType getRecipeBookType() {
        return EnchiridionRecipeBook.SIPHONING;
    }
}
