// Stand-in for Minecraft's ReloadableServerRegistries: the registries that data-pack reloads replace (loot tables, ...).
package net.minecraft.server;

import net.minecraft.core.HolderLookup;

public class ReloadableServerRegistries {
    public record Holder(HolderLookup.Provider lookup) {
    }
}
