// Stand-in for Minecraft's ResourceManager: finds the files under a folder across all packs.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /**
     * Lists only; Minecraft's also gets single resources.
     */
    Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);

    Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter);
}
