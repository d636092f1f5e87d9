// Stand-in for Minecraft's VillagerType: a villager's biome type, registered by name.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class VillagerType {
    public static final ResourceKey<VillagerType> DESERT = register("desert");
    public static final ResourceKey<VillagerType> JUNGLE = register("jungle");
    public static final ResourceKey<VillagerType> PLAINS = register("plains");
    public static final ResourceKey<VillagerType> SAVANNA = register("savanna");
    public static final ResourceKey<VillagerType> SNOW = register("snow");
    public static final ResourceKey<VillagerType> SWAMP = register("swamp");
    public static final ResourceKey<VillagerType> TAIGA = register("taiga");

    private static ResourceKey<VillagerType> register(String name) {
        ResourceKey<VillagerType> key = ResourceKey.create(Registries.VILLAGER_TYPE, Identifier.withDefaultNamespace(name));
        Registry.register(BuiltInRegistries.VILLAGER_TYPE, key, new VillagerType());
        return key;
    }
}
