// Stand-in for Minecraft's EnchantmentMenu: the enchanting table's menu. Slot 0 holds the item, slot 1 the lapis; when they change, three offers (costs, enchantment and level clues) are worked out from the enchant seed; clicking an offer pays and enchants. Offers here are plain: offer i costs i + 1 and gives one enchantment drawn by the seed, at level i + 1 or its max.
package net.minecraft.world.inventory;

import net.minecraft.core.Holder;
import net.minecraft.core.IdMap;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import java.util.List;

public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            EnchantmentMenu.this.slotsChanged(this);
        }
    };
    private final ContainerLevelAccess access;
    private final RandomSource random = RandomSource.create();
    private final DataSlot enchantmentSeed = new DataSlot() {
        private int value;

        public int get() {
            return value;
        }

        public void set(int value) {
            this.value = value;
        }
    };
    public final int[] costs = new int[3];
    public final int[] enchantClue = {-1, -1, -1};
    public final int[] levelClue = {-1, -1, -1};

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId);
        this.access = access;
        addSlot(new Slot(enchantSlots, 0, 15, 47));
        addSlot(new Slot(enchantSlots, 1, 35, 47));
        enchantmentSeed.set(inventory.player.getEnchantmentSeed());
    }

    @Override
    public void slotsChanged(Container container) {
        if (container == enchantSlots) {
            ItemStack stack = container.getItem(0);
            if (!stack.isEmpty() && stack.isEnchantable()) {
                access.execute((level, pos) -> {
                    IdMap<Holder<Enchantment>> ids = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap();
                    for (int i = 0; i < 3; i++) {
                        costs[i] = i + 1;
                        List<EnchantmentInstance> list = getEnchantmentList(level.registryAccess(), stack, i, costs[i]);
                        enchantClue[i] = list.isEmpty() ? -1 : ids.getId(list.getFirst().enchantment());
                        levelClue[i] = list.isEmpty() ? -1 : list.getFirst().level();
                    }
                });
            } else {
                for (int i = 0; i < 3; i++) {
                    costs[i] = 0;
                    enchantClue[i] = -1;
                    levelClue[i] = -1;
                }
            }
        }
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= costs.length) return false;
        ItemStack stack = enchantSlots.getItem(0);
        ItemStack lapis = enchantSlots.getItem(1);
        int count = id + 1;
        if ((lapis.isEmpty() || lapis.getCount() < count) && !player.hasInfiniteMaterials()) return false;
        if (costs[id] <= 0 || stack.isEmpty() || (player.experienceLevel < count || player.experienceLevel < costs[id]) && !player.hasInfiniteMaterials()) return false;
        List<EnchantmentInstance> list = getEnchantmentList(player.level().registryAccess(), stack, id, costs[id]);
        if (list.isEmpty()) return false;
        player.onEnchantmentPerformed(stack, count);
        for (EnchantmentInstance instance : list) stack.enchant(instance.enchantment(), instance.level());
        if (!player.hasInfiniteMaterials()) lapis.shrink(count);
        enchantmentSeed.set(player.getEnchantmentSeed());
        slotsChanged(enchantSlots);
        return true;
    }

    private List<EnchantmentInstance> getEnchantmentList(RegistryAccess registries, ItemStack stack, int slot, int cost) {
        random.setSeed(enchantmentSeed.get() + slot);
        List<Holder.Reference<Enchantment>> all = registries.lookupOrThrow(Registries.ENCHANTMENT).listElements().toList();
        if (all.isEmpty()) return List.of();
        Holder<Enchantment> enchantment = all.get(random.nextInt(all.size()));
        return List.of(new EnchantmentInstance(enchantment, Math.min(slot + 1, enchantment.value().getMaxLevel())));
    }
}
