// Stand-in for Minecraft's EnchantWithLevelsFunction: a loot function enchanting with one of its enchantment options (any when empty).
package net.minecraft.world.level.storage.loot.functions;

import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.world.item.enchantment.Enchantment;

public abstract class EnchantWithLevelsFunction implements LootItemFunction {
    private final Optional<HolderSet<Enchantment>> options;

    public EnchantWithLevelsFunction(Optional<HolderSet<Enchantment>> options) {
        this.options = options;
    }
}
