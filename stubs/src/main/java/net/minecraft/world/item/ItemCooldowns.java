// Stand-in for Minecraft's ItemCooldowns: the ticks each item stays blocked from use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /**
     * Cooldowns never expire here, unlike Minecraft.
     */
    public final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) {
        cooldowns.put(stack.getItem(), ticks);
    }
}
