// Stand-in for Minecraft's FeatureFlags: the features the mod names, and the codec of a set of them by id.
package net.minecraft.world.flag;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.resources.Identifier;

/**
 * Defines only two of Minecraft's feature flags.
 */
public class FeatureFlags {
    public static final FeatureFlag VANILLA = new FeatureFlag(Identifier.withDefaultNamespace("vanilla"));
    public static final FeatureFlag TRADE_REBALANCE = new FeatureFlag(Identifier.withDefaultNamespace("trade_rebalance"));
    private static final List<FeatureFlag> ALL = List.of(VANILLA, TRADE_REBALANCE);
    public static final Codec<FeatureFlagSet> CODEC = Identifier.CODEC.comapFlatMap(
            id -> ALL.stream().filter(flag -> flag.id().equals(id)).findFirst().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown feature flag " + id)),
            FeatureFlag::id
    ).listOf().xmap(flags -> new FeatureFlagSet(Set.copyOf(flags)), set -> List.copyOf(set.flags()));
}
