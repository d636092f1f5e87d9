// Stand-in for Minecraft's AnvilMenu: the anvil's plain logic (repair with material, a quarter of the durability per item; enchantments of the right input added at the higher level, equal levels one higher, up to the highest; rename) and its cost in levels, paid when the result is taken.
package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;
    private String itemName;
    private boolean onlyRenaming;

    public AnvilMenu(int containerId, Inventory inventory) {
        super(containerId, inventory);
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        // Pays the cost but never damages the anvil block, unlike Minecraft's.
        if (!player.getAbilities().instabuild) player.giveExperienceLevels(-this.cost.get());
        this.inputSlots.setItem(INPUT_SLOT, ItemStack.EMPTY);
        ItemStack addition = this.inputSlots.getItem(ADDITIONAL_SLOT);
        if (this.repairItemCountCost > 0 && addition.getCount() > this.repairItemCountCost) {
            addition.shrink(this.repairItemCountCost);
            this.inputSlots.setItem(ADDITIONAL_SLOT, addition);
        } else {
            this.inputSlots.setItem(ADDITIONAL_SLOT, ItemStack.EMPTY);
        }
        this.cost.set(0);
    }

    @Override
    public void createResult() {
        ItemStack input = this.inputSlots.getItem(INPUT_SLOT);
        ItemStack addition = this.inputSlots.getItem(ADDITIONAL_SLOT);
        ItemStack result = ItemStack.EMPTY;
        int cost = 0;
        this.repairItemCountCost = 0;
        this.onlyRenaming = false;
        if (!input.isEmpty()) {
            result = input.copy();
            // Repair by material only; Minecraft's also merges two damaged items of one kind,
            // adding their durability.
            if (result.isDamageableItem() && result.isValidRepairItem(addition)) {
                int damage = result.getDamageValue();
                while (damage > 0 && this.repairItemCountCost < addition.getCount()) {
                    damage = Math.max(0, damage - result.getMaxDamage() / 4);
                    this.repairItemCountCost++;
                }
                result.setDamageValue(damage);
                cost += this.repairItemCountCost;
            } else {
                ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(result));
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(addition).entrySet()) {
                    Holder<Enchantment> enchantment = entry.getKey();
                    // Conflicting enchantments already on the item are not checked here, as
                    // Minecraft's checks them.
                    if (!enchantment.value().isSupportedItem(input) && !this.player.getAbilities().instabuild && input.getItem() != Items.ENCHANTED_BOOK) continue;
                    int current = enchantments.getLevel(enchantment);
                    int level = Math.min(current == entry.getIntValue() ? current + 1 : Math.max(current, entry.getIntValue()), enchantment.value().getMaxLevel());
                    enchantments.set(enchantment, level);
                    // A book given as the addition is not charged half, unlike Minecraft's, which
                    // halves it.
                    cost += enchantment.value().getAnvilCost() * level;
                }
                EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
            }
            int renameCost = 0;
            if (StringUtil.isBlank(this.itemName)) {
                if (input.has(DataComponents.CUSTOM_NAME)) {
                    result.remove(DataComponents.CUSTOM_NAME);
                    renameCost = 1;
                }
            } else if (!this.itemName.equals(input.getHoverName().getString())) {
                result.set(DataComponents.CUSTOM_NAME, Component.literal(this.itemName));
                renameCost = 1;
            }
            this.onlyRenaming = cost == 0 && renameCost > 0;
            cost += renameCost;
            if (cost == 0) result = ItemStack.EMPTY;
        }
        // No prior-work penalty and no too-expensive limit here, both of which Minecraft's
        // applies.
        this.cost.set(cost);
        this.resultSlots.setItem(0, result);
    }

    /** The text of the rename box; the result is built again. */
    public void setItemName(String itemName) {
        this.itemName = itemName;
        createResult();
    }

    public int getCost() {
        return this.cost.get();
    }
}
