/*
 * Adds per-menu state to the enchanting menu for enchanted items: the chosen function, a scroll
 * offset, the table's max power and three parallel lists of cost, enchantment id and new level for
 * each level-up entry. On the server, slotsChanged rebuilds those lists and syncs them to the
 * player, and the client stores them through setLevelUpValues. clickMenuButton reads the lists at
 * scroll offset plus row, so a click is checked against the lists from the latest slotsChanged.
 * The setters for function and offset rerun slotsChanged, which keeps the rows and the client in
 * step.
 */
package org.solleren.enchiridion.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.IdMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.advancements.criterion.EnchiridionCriteriaTriggers;
import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;
import org.solleren.enchiridion.network.clientbound.SyncEnchantingTableLevelUpValuesClientboundPayload;
import org.solleren.enchiridion.stats.EnchiridionStats;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantHelper;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantedItemFunction;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableLevelUpHelper;
import org.solleren.enchiridion.world.item.enchantment.table.provider.power.EnchantingTablePowerHelper;

/**
 * Gives the enchanting table two functions for an item that is already enchanted: levelling, where
 * each enchantment below its max level becomes a level-up entry and the three rows show the
 * entries from the scroll offset on, and rerolling, where the table's usual enchant replaces the
 * item's enchantments.
 */
@Mixin(EnchantmentMenu.class)
public abstract class Mixin_EnchantmentMenu implements Duck_EnchiridionEnchantmentMenu {
    /**
     * Slot 0 holds the item and slot 1 the lapis; the field also tells this menu's own container
     * apart from other containers.
     */
    @Shadow @Final private Container enchantSlots;
    @Shadow @Final private ContainerLevelAccess access;
    @Shadow @Final private DataSlot enchantmentSeed;
    /**
     * Vanilla per-row arrays with one entry for each of the three rows; levelling overwrites them
     * in place.
     */
    @Shadow @Final public int[] costs;
    @Shadow @Final public int[] enchantClue;
    @Shadow @Final public int[] levelClue;

    @Shadow public abstract void slotsChanged(Container container);

    /**
     * Kept from the constructor because slotsChanged has no player parameter; it is set only once
     * construction has finished.
     */
    @Unique private Player enchiridion$player;
    /**
     * Defaults to levelling, so an enchanted item shows level-ups until another function is
     * chosen.
     */
    @Unique private EnchantingTableEnchantedItemFunction enchiridion$function = EnchantingTableEnchantedItemFunction.LEVELLING;
    /**
     * Index of the entry shown in row 0; slotsChanged clamps it.
     */
    @Unique private int enchiridion$scrollOffset;
    /**
     * Set only when the table's level is a ServerLevel; otherwise it keeps its previous or synced
     * value. It is compared directly against row costs.
     */
    @Unique private float enchiridion$maxPower;
    /**
     * The three lists run in parallel: the same index describes one entry in costs, enchantments
     * and levels.
     */
    @Unique private IntList enchiridion$levelUpCosts = new IntArrayList();
    @Unique private IntList enchiridion$levelUpEnchantments = new IntArrayList();
    @Unique private IntList enchiridion$levelUpLevels = new IntArrayList();

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void enchiridion$keepPlayer(int containerId, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        // Saved so that slotsChanged can tell a server player, who gets the sync, from a client
        // one.
        this.enchiridion$player = inventory.player;
    }

    /**
     * Works out the level-up entries whenever the item slots change and sends them to the player.
     * While levelling is active they fill the rows and the table's usual offers are skipped.
     */
    @Inject(method = "slotsChanged", at = @At("HEAD"), cancellable = true)
    private void enchiridion$offerLevelUps(Container container, CallbackInfo ci) {
        // Other containers get no level-up handling, and vanilla runs unchanged for them.
        if (container != this.enchantSlots) {
            return;
        }

        final ItemStack stack = container.getItem(0);
        // New lists are made instead of clearing the old ones, because the old ones may be the
        // lists taken from a payload in setLevelUpValues. When levelling is off they stay empty.
        this.enchiridion$levelUpCosts = new IntArrayList();
        this.enchiridion$levelUpEnchantments = new IntArrayList();
        this.enchiridion$levelUpLevels = new IntArrayList();
        final boolean levelling = EnchantingTableLevelUpHelper.isLevelUpFunctionActive(stack, (EnchantmentMenu) (Object) this);
        if (levelling) {
            // execute does nothing when the menu has no world position, as on the client, so the
            // lists stay empty there.
            this.access.execute((level, pos) -> {
                if (level instanceof ServerLevel serverLevel) {
                    // Power counts as two levels of cost, as the top enchant of a table with 15
                    // bookshelves costs 30.
                    this.enchiridion$maxPower = 2.0F * (float) EnchantingTablePowerHelper.getEnchantingPower(serverLevel, pos);
                }
                // Enchantments are stored as numeric registry ids so they fit in int lists and in
                // vanilla's enchantClue array.
                final IdMap<Holder<Enchantment>> ids = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap();
                // getEnchantmentsForCrafting reads stored enchantments on books, so enchanted
                // books get level-up entries too.
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet()) {
                    final int maxLevel = entry.getKey().value().getMaxLevel();
                    // Only enchantments below max level get an entry. For example, level 3 with
                    // max 5 adds an entry for level 4 costing getLevelUpCost(4, 5).
                    if (entry.getIntValue() < maxLevel) {
                        this.enchiridion$levelUpCosts.add(EnchantingTableLevelUpHelper.getLevelUpCost(entry.getIntValue() + 1, maxLevel));
                        this.enchiridion$levelUpEnchantments.add(ids.getId(entry.getKey()));
                        this.enchiridion$levelUpLevels.add(entry.getIntValue() + 1);
                    }
                }
            });
        }

        // Keeps a full page of rows filled where possible. With 5 entries and 3 rows the offset
        // ranges from 0 to 2; with 2 entries it is forced to 0. This also runs when levelling is
        // off, where the empty lists force it to 0.
        this.enchiridion$scrollOffset = Mth.clamp(this.enchiridion$scrollOffset, 0, Math.max(0, this.enchiridion$levelUpCosts.size() - this.costs.length));
        if (levelling) {
            // Rows past the last entry get a zero cost, which marks them as offering nothing.
            for (int row = 0; row < this.costs.length; row++) {
                // For example, offset 2 puts entry 2 in row 0 and entry 4 in row 2.
                final int index = this.enchiridion$scrollOffset + row;
                final boolean present = index < this.enchiridion$levelUpCosts.size();
                this.costs[row] = present ? this.enchiridion$levelUpCosts.getInt(index) : 0;
                // -1 marks a row with no enchantment or level to show.
                this.enchantClue[row] = present ? this.enchiridion$levelUpEnchantments.getInt(index) : -1;
                this.levelClue[row] = present ? this.enchiridion$levelUpLevels.getInt(index) : -1;
            }
        }

        // Only the server side has a ServerPlayer, so the sync is sent from there. It goes out
        // even when levelling is off, carrying empty lists and the current function.
        if (this.enchiridion$player instanceof ServerPlayer serverPlayer) {
            // The largest entry cost, or 0 when there are no entries.
            final int maxCost = this.enchiridion$levelUpCosts.intStream().max().orElse(0);
            Enchiridion.getPlatformHelper().sendClientbound(serverPlayer, new SyncEnchantingTableLevelUpValuesClientboundPayload(
                    maxCost, this.enchiridion$maxPower, this.enchiridion$levelUpCosts, this.enchiridion$levelUpEnchantments, this.enchiridion$levelUpLevels, this.enchiridion$scrollOffset, this.enchiridion$function
            ));
        }

        // Cancelling after the sync skips vanilla's offer calculation, which would overwrite the
        // rows. For rerolling or an unenchanted item, vanilla carries on.
        if (levelling) {
            ci.cancel();
        }
    }

    /**
     * While rerolling is active an enchanted item gets the table's usual offers.
     */
    @ModifyExpressionValue(method = "slotsChanged", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isEnchantable()Z"))
    private boolean enchiridion$offerRerolls(boolean original, @Local(argsOnly = true) Container container) {
        // Vanilla offers enchants only when isEnchantable is true, which an already enchanted item
        // does not meet; forcing true lets rerolls reach vanilla's offer code.
        return original || EnchantingTableEnchantHelper.isRerollFunctionActive(container.getItem(0), (EnchantmentMenu) (Object) this);
    }

    /**
     * Clicking a level-up row raises that entry's enchantment by one level. It takes as many
     * levels and lapis as the new level asks for, and the player needs the row's cost in levels
     * and a table whose power allows it, unless they have infinite materials.
     */
    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void enchiridion$levelUp(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
        final ItemStack stack = this.enchantSlots.getItem(0);
        if (!EnchantingTableLevelUpHelper.isLevelUpFunctionActive(stack, (EnchantmentMenu) (Object) this)) {
            return;
        }

        // While levelling, vanilla's click handling never runs, and every rejected click returns
        // false.
        cir.setReturnValue(false);
        final int index = this.enchiridion$scrollOffset + id;
        // Rejects ids outside the rows and rows scrolled past the last entry. For example, offset
        // 2 and row 2 with 4 entries gives index 4, which is out of range.
        if (id < 0 || id >= this.costs.length || index >= this.enchiridion$levelUpCosts.size()) {
            return;
        }

        // Turns the stored id back into the enchantment through the same registry id map that
        // slotsChanged used.
        final Holder<Enchantment> enchantment = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap().byId(this.enchiridion$levelUpEnchantments.getInt(index));
        final int newLevel = this.enchiridion$levelUpLevels.getInt(index);
        final int cost = this.enchiridion$levelUpCosts.getInt(index);
        final int lapisCount = EnchantingTableLevelUpHelper.getLapisCountForLevelling(newLevel, enchantment.value().getMaxLevel());
        final ItemStack lapis = this.enchantSlots.getItem(1);
        // All three checks are skipped for infinite materials. Otherwise the cost must be no
        // higher than both the player's level and maxPower: a table with power 15 gives maxPower
        // 30, so a cost of 20 passes.
        if (!player.hasInfiniteMaterials() && (lapis.getCount() < lapisCount || player.experienceLevel < cost || cost > this.enchiridion$maxPower)) {
            return;
        }

        // The levels charged are lapisCount, not the row cost, which only gates the click. The
        // call also gives the player a new enchantment seed, which is read below.
        player.onEnchantmentPerformed(stack, lapisCount);
        // updateEnchantments writes to whichever enchantment component the stack uses, so a book's
        // stored enchantments are raised.
        EnchantmentHelper.updateEnchantments(stack, enchantments -> enchantments.set(enchantment, newLevel));
        if (!player.hasInfiniteMaterials()) {
            lapis.shrink(lapisCount);
        }
        player.awardStat(EnchiridionStats.LEVEL_UP_ENCHANTMENT.get());
        if (player instanceof ServerPlayer serverPlayer) {
            EnchiridionCriteriaTriggers.LEVELLED_UP_ENCHANTMENT.get().trigger(serverPlayer, enchantment, newLevel);
        }
        // Copies the renewed seed into the menu's data slot, so the row text seeded from it
        // changes.
        this.enchantmentSeed.set(player.getEnchantmentSeed());
        // Rebuilds the entries, since the raised enchantment now needs its next level or has
        // reached its max.
        this.slotsChanged(this.enchantSlots);
        cir.setReturnValue(true);
    }

    /**
     * A reroll drops the item's old enchantments just before the table's enchant adds the new
     * ones.
     */
    @Inject(method = "clickMenuButton", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;onEnchantmentPerformed(Lnet/minecraft/world/item/ItemStack;I)V"))
    private void enchiridion$reroll(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
        final ItemStack stack = this.enchantSlots.getItem(0);
        if (EnchantingTableEnchantHelper.isRerollFunctionActive(stack, (EnchantmentMenu) (Object) this)) {
            // Clears every enchantment on the stack; the vanilla enchant that follows adds the new
            // set.
            EnchantmentHelper.setEnchantments(stack, ItemEnchantments.EMPTY);
            player.awardStat(EnchiridionStats.REROLL_ENCHANTMENTS.get());
        }
    }

    @Override
    public EnchantingTableEnchantedItemFunction enchiridion$getEnchantedItemFunction() {
        return this.enchiridion$function;
    }

    @Override
    public void enchiridion$setEnchantedItemFunction(EnchantingTableEnchantedItemFunction function) {
        this.enchiridion$function = function;
        // Rebuilds the rows and resyncs them for the new function.
        this.slotsChanged(this.enchantSlots);
    }

    @Override
    public int enchiridion$getScrollOffset() {
        return this.enchiridion$scrollOffset;
    }

    @Override
    public void enchiridion$setScrollOffset(int offset) {
        this.enchiridion$scrollOffset = offset;
        // The offset is not checked here; the slotsChanged call clamps it right away.
        this.slotsChanged(this.enchantSlots);
    }

    @Override
    public int enchiridion$getLevelUpTextSeed(int index) {
        // Adding the row index to the shared seed gives each row its own seed.
        return this.enchantmentSeed.get() + index;
    }

    @Override
    public float enchiridion$getMaxPower() {
        return this.enchiridion$maxPower;
    }

    @Override
    public int enchiridion$getLevelUpMaxIndex() {
        // Index of the last entry, which is 0 both when there are no entries and when there is
        // one.
        return Math.max(0, this.enchiridion$levelUpCosts.size() - 1);
    }

    @Override
    public void enchiridion$setLevelUpValues(SyncEnchantingTableLevelUpValuesClientboundPayload values) {
        // Client-side copy of what the server's slotsChanged sent; the lists are kept as given and
        // not copied.
        this.enchiridion$maxPower = values.maxPower();
        this.enchiridion$levelUpCosts = values.levelUpCosts();
        this.enchiridion$levelUpEnchantments = values.levelUpEnchantments();
        this.enchiridion$levelUpLevels = values.levelUpLevels();
        this.enchiridion$scrollOffset = values.scrollOff();
        this.enchiridion$function = values.enchantedItemFunction();
    }
}
