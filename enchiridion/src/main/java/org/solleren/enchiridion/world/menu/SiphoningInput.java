/*
 * Exposes the siphoning table's container to recipe matching as a fixed three-slot recipe input.
 * It also carries the registry access for recipes that need it.
 */
package org.solleren.enchiridion.world.menu;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

import org.jspecify.annotations.NonNull;

public class SiphoningInput implements RecipeInput {
    private final Container stacks;
    public final RegistryAccess registries;

    public SiphoningInput(Container stacks, RegistryAccess registries) {
        this.stacks = stacks;
        this.registries = registries;
    }

    @Override
    public @NonNull ItemStack getItem(int index) {
        // Reads go straight to the wrapped container at the same index.
        if (index > this.size())
            throw new IllegalArgumentException("No item for index " + index);

        return this.stacks.getItem(index);
    }

    @Override
    public int size() {
        // Fixed at three to cover the menu's input slots 0 to 2; container index 3 holds the
        // result and is left outside this input.
        return 3;
    }
}
