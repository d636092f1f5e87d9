// Stand-in for Minecraft's MerchantOffer: what a villager asks (one or two costs) and what it gives.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack baseCostA, Optional<ItemStack> costB, ItemStack result) {
    public ItemStack getResult() {
        return result;
    }
}
