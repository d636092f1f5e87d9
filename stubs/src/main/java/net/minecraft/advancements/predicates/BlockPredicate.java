// Stand-in for Minecraft's advancement BlockPredicate: which blocks, and which state property values, a block must have.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

public record BlockPredicate(Optional<HolderSet<Block>> blocks, Optional<StatePropertiesPredicate> properties) {
    public static final Codec<BlockPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryCodecs.homogeneousList(Registries.BLOCK).optionalFieldOf("blocks").forGetter(BlockPredicate::blocks),
            StatePropertiesPredicate.CODEC.optionalFieldOf("state").forGetter(BlockPredicate::properties)
    ).apply(i, BlockPredicate::new));

    public boolean matches(ServerLevel level, BlockPos pos) {
        return matchesState(level.getBlockState(pos));
    }

    public boolean matches(BlockInWorld block) {
        return matchesState(block.getState());
    }

    private boolean matchesState(BlockState state) {
        return blocks.map(set -> set.contains(state.typeHolder())).orElse(true) && properties.map(p -> p.matches(state)).orElse(true);
    }
}
