/*
 * Keeps a four-slot inventory and a small experience store for the siphoning table and drives
 * siphoning from serverTick. Each server tick looks up the siphoning recipe that matches the
 * current slots. When idle it may start that recipe; when busy it checks that the same recipe
 * still matches, counts enchantTime up to the recipe's time, then writes the result, consumes
 * inputs and experience and goes idle again.
 */
package org.solleren.enchiridion.world.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.world.item.crafting.EnchiridionRecipeTypes;
import org.solleren.enchiridion.world.item.crafting.SiphoningRecipe;
import org.solleren.enchiridion.world.menu.SiphoningInput;
import org.solleren.enchiridion.world.menu.SiphoningMenu;
import org.solleren.enchiridion.world.sound.EnchiridionSoundEvents;

/**
 * The siphoning table's inventory (slots 0-2 the inputs, 3 the result) and its stored experience,
 * capped at 15. While a recipe matches and the experience covers its cost, the table siphons it
 * over the recipe's time.
 */
public class SiphoningTableBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int MAX_EXPERIENCE = 15;
    /**
     * A fixed list of four stacks; ArrayList lets set() replace a slot, and nothing adds or
     * removes entries, so indices 0-3 stay valid.
     */
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    private int experience;
    /**
     * Ticks spent on the current recipe; reset to 0 on start and on stop.
     */
    private int enchantTime;
    private int enchantTimeTotal;
    /**
     * Null while idle; isSiphoning() reports only whether this is set.
     */
    private @Nullable RecipeHolder<SiphoningRecipe> recipeUsed;
    private boolean refreshRecipes;
    /**
     * Ticks the client has animated the book for.
     */
    public int time;

    public SiphoningTableBlockEntity(BlockPos pos, BlockState state) {
        super(EnchiridionBlockEntityTypes.SIPHONING_TABLE.get(), pos, state);
    }

    public static void bookAnimationTick(Level level, BlockPos pos, BlockState state, SiphoningTableBlockEntity blockEntity) {
        ++blockEntity.time;
    }

    /**
     * Starts siphoning the matching recipe when the experience covers its cost and the result
     * slot is free, then counts up to its time. A change of recipe on the way stops it.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SiphoningTableBlockEntity blockEntity) {
        // Runs every tick, even while idle, and needs the server side because level is cast to
        // ServerLevel.
        Optional<RecipeHolder<SiphoningRecipe>> recipe = ((ServerLevel) level).recipeAccess().getRecipeFor(EnchiridionRecipeTypes.SIPHONING.get(), new SiphoningInput(blockEntity, level.registryAccess()), level);
        if (blockEntity.recipeUsed == null) {
            // All three must hold to start: a match, enough stored experience for its cost, and an
            // empty result slot. Example: a cost of 5 with 4 stored waits until more experience is
            // given.
            if (recipe.isPresent() && blockEntity.experience >= recipe.get().value().experienceCost() && blockEntity.getItem(3).isEmpty()) {
                blockEntity.recipeUsed = recipe.get();
                blockEntity.enchantTime = 0;
                blockEntity.enchantTimeTotal = recipe.get().value().time();
                blockEntity.refreshRecipes = true;
                blockEntity.setChanged();
            }
            // The tick that starts a recipe does not count toward its time.
            return;
        }

        // Experience is not checked again here; only the recipe must still match. Changing the
        // inputs so that another recipe or none matches drops all progress.
        if (recipe.isEmpty() || !recipe.get().equals(blockEntity.recipeUsed)) {
            blockEntity.stopSiphoning();
            return;
        }

        // Pre-increment: with a time of 40 the result lands on the 40th tick after the starting
        // tick, and a time of 0 or 1 finishes on the first.
        if (++blockEntity.enchantTime >= blockEntity.enchantTimeTotal) {
            SiphoningRecipe siphoningRecipe = recipe.get().value();
            // The result is assembled before any input shrinks, so assemble sees the full inputs.
            blockEntity.setItem(3, siphoningRecipe.assemble(new SiphoningInput(blockEntity, level.registryAccess()), level.registryAccess()));
            // Slot i loses the count of ingredient i, so ingredient order must match slot order 0,
            // 1, 2.
            for (int i = 0; i < siphoningRecipe.ingredients().size(); ++i) {
                blockEntity.getItem(i).shrink(siphoningRecipe.ingredients().get(i).count());
            }
            // Slot 2 then loses one more item, on top of any count the loop already took from it.
            blockEntity.getItem(2).shrink(1);
            // The cost was compared with the stored experience only when siphoning began.
            blockEntity.experience -= siphoningRecipe.experienceCost();
            level.playSound(null, pos, EnchiridionSoundEvents.SIPHONING_TABLE_FINISH.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            blockEntity.stopSiphoning();
        }
        // Reached on every busy tick, finished or not, so each step of progress is saved.
        blockEntity.setChanged();
    }

    private void stopSiphoning() {
        this.recipeUsed = null;
        this.enchantTime = 0;
        this.setChanged();
    }

    public boolean isSiphoning() {
        return this.recipeUsed != null;
    }

    public int getExperience() {
        return this.experience;
    }

    /**
     * Anything above the cap of 15 is lost; the caller drops it first.
     */
    public void giveExperiencePoints(int points) {
        // Example: 12 stored plus 5 gives min(15, 17) = 15, so 2 points are lost.
        this.experience = Math.min(MAX_EXPERIENCE, this.experience + points);
        this.setChanged();
    }

    public int getEnchantTime() {
        return this.enchantTime;
    }

    public int getEnchantTimeTotal() {
        return this.enchantTimeTotal;
    }

    /**
     * True once after siphoning starts, so the recipe book recounts what is craftable.
     */
    public boolean shouldRefreshRecipes() {
        // Read-and-clear: a second call with no new start in between returns false.
        boolean refresh = this.refreshRecipes;
        this.refreshRecipes = false;
        return refresh;
    }

    public @Nullable RecipeHolder<?> getRecipeUsed() {
        return this.recipeUsed;
    }

    /**
     * Counts the three inputs, never the result.
     */
    public void fillStackedContents(StackedItemContents contents) {
        for (int i = 0; i < 3; ++i) {
            contents.accountStack(this.items.get(i));
        }
    }

    @Override
    public @NonNull Component getDisplayName() {
        return Component.translatable("container.enchiridion.siphoning_table");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, @NonNull Inventory inventory, @NonNull Player player) {
        return new SiphoningMenu(containerId, inventory, this);
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        return this.items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public @NonNull ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public @NonNull ItemStack removeItem(int slot, int amount) {
        // split takes at most amount items from the slot's stack; setChanged runs even when
        // nothing was taken.
        ItemStack stack = this.items.get(slot).split(amount);
        this.setChanged();
        return stack;
    }

    @Override
    public void setItem(int slot, @NonNull ItemStack stack) {
        this.items.set(slot, stack);
        this.setChanged();
    }

    @Override
    public boolean stillValid(@NonNull Player player) {
        return Container.stillValidBlockEntity(this, player);
    }
}
