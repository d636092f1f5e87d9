// Replacement for NeoForge's ModList: the ids of the loaded mods.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance;
    private final Set<String> mods;

    public ModList(Set<String> mods) {
        this.mods = Set.copyOf(mods);
        instance = this;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}
