// Stand-in for Minecraft's advancement BlockPredicate: which blocks, which state property values, and which block-entity components a block must have.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

/**
 * Minecraft's block predicate also holds an optional NBT test of the block entity; this stub
 * checks only the blocks, the state properties and the component matchers.
 */
public record BlockPredicate(Optional<HolderSet<Block>> blocks, Optional<StatePropertiesPredicate> properties, DataComponentMatchers components) {
    public static final Codec<BlockPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryCodecs.homogeneousList(Registries.BLOCK).optionalFieldOf("blocks").forGetter(BlockPredicate::blocks),
            StatePropertiesPredicate.CODEC.optionalFieldOf("state").forGetter(BlockPredicate::properties),
            DataComponentMatchers.CODEC.optionalFieldOf("predicates", DataComponentMatchers.ANY).forGetter(BlockPredicate::components)
    ).apply(i, BlockPredicate::new));

    public boolean matches(ServerLevel level, BlockPos pos) {
        return matchesState(level.getBlockState(pos)) && matchesComponents(level.getBlockEntity(pos));
    }

    public boolean matches(BlockInWorld block) {
        return matchesState(block.getState()) && matchesComponents(block.getEntity());
    }

    private boolean matchesComponents(BlockEntity entity) {
        return components.partial().isEmpty() || entity != null && components.test(entity.components());
    }

    private boolean matchesState(BlockState state) {
        return blocks.map(set -> set.contains(state.typeHolder())).orElse(true) && properties.map(p -> p.matches(state)).orElse(true);
    }

    public static class Builder {
        private Optional<HolderSet<Block>> blocks = Optional.empty();
        private DataComponentMatchers components = DataComponentMatchers.ANY;

        public static Builder block() {
            return new Builder();
        }

        public Builder of(HolderGetter<Block> lookup, Block... blocks) {
            this.blocks = Optional.of(HolderSet.direct(Arrays.stream(blocks).map(block -> lookup.getOrThrow(BuiltInRegistries.BLOCK.getResourceKey(block).orElseThrow())).toList()));
            return this;
        }

        public Builder components(DataComponentMatchers components) {
            this.components = components;
            return this;
        }

        public BlockPredicate build() {
            return new BlockPredicate(blocks, Optional.empty(), components);
        }
    }
}
