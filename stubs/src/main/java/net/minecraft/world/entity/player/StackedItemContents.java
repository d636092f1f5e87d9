// Stand-in for Minecraft's StackedItemContents: item counts gathered from stacks, to tell whether ingredients can be met.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class StackedItemContents {
    private final Map<Item, Integer> amounts = new HashMap<>();

    public void clear() {
        amounts.clear();
    }

    public void accountStack(ItemStack stack) {
        if (!stack.isEmpty()) amounts.merge(stack.getItem(), stack.getCount(), Integer::sum);
    }

    /** Each ingredient takes one item that it accepts, first come first served. */
    public boolean canCraft(List<Ingredient> ingredients, Object output) {
        Map<Item, Integer> left = new HashMap<>(amounts);
        for (Ingredient ingredient : ingredients) {
            // Greedy, so it can report false where Minecraft's matching finds a fit.
            Item found = left.keySet().stream().filter(item -> left.get(item) > 0 && ingredient.test(new ItemStack(item))).findFirst().orElse(null);
            if (found == null) return false;
            left.merge(found, -1, Integer::sum);
        }
        return true;
    }
}
