// Stand-in for Minecraft's VillagerTypePredicate: the villager variant component must be one of a set of biome types.
package net.minecraft.core.component.predicates;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.npc.villager.VillagerType;

public record VillagerTypePredicate(HolderSet<VillagerType> types) implements DataComponentPredicate {
    public static final Codec<VillagerTypePredicate> CODEC = RegistryCodecs.homogeneousList(Registries.VILLAGER_TYPE).xmap(VillagerTypePredicate::new, VillagerTypePredicate::types);

    public static VillagerTypePredicate villagerTypes(HolderSet<VillagerType> types) {
        return new VillagerTypePredicate(types);
    }

    @Override
    public boolean matches(DataComponentGetter getter) {
        Holder<VillagerType> type = getter.get(DataComponents.VILLAGER_VARIANT);
        return type != null && types.contains(type);
    }
}
