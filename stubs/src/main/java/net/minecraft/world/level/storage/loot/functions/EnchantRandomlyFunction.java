// Stand-in for Minecraft's EnchantRandomlyFunction: a loot function enchanting with one of its enchantment options (any when empty).
package net.minecraft.world.level.storage.loot.functions;

import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.world.item.enchantment.Enchantment;

public abstract class EnchantRandomlyFunction implements LootItemFunction {
    private final Optional<HolderSet<Enchantment>> options;

    public EnchantRandomlyFunction(Optional<HolderSet<Enchantment>> options) {
        this.options = options;
    }
}
