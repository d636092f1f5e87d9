// Stand-in for Minecraft's BlockPredicateType: names the codec of one kind of world-generation block predicate.
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.MapCodec;

public interface BlockPredicateType<P extends BlockPredicate> {
    MapCodec<P> codec();
}
