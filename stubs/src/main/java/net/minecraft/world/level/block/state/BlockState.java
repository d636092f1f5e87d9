// Stand-in for Minecraft's BlockState: a block as placed; "Name" in data. Tags come from the block's registry holder.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    /**
     * This stub reads only "Name" and gives that block's default state, while Minecraft's codec
     * also reads "Properties".
     */
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").forGetter(BlockState::getBlock)
    ).apply(i, Block::defaultBlockState));
    private final Block block;
    /** Property values by property name, as text ("facing" -> "north"). */
    public final Map<String, String> properties;

    public BlockState(Block block, Map<String, String> properties) {
        this.block = block;
        this.properties = Map.copyOf(properties);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        return property.parse(properties.get(property.getName()));
    }

    /**
     * This stub does not check that the value is allowed, unlike Minecraft, which does.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!properties.containsKey(property.getName())) throw new IllegalArgumentException("Cannot set property " + property.getName() + " as it does not exist in " + this);
        Map<String, String> values = new HashMap<>(properties);
        values.put(property.getName(), String.valueOf(value));
        return new BlockState(block, values);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return block.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        block.randomTick(this, level, pos, random);
    }

    public Block getBlock() {
        return block;
    }

    public Holder<Block> typeHolder() {
        return BuiltInRegistries.BLOCK.wrapAsHolder(block);
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(Holder<Block> holder) {
        return block == holder.value();
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag);
    }

    /**
     * Only plain air counts here, while in Minecraft cave air and void air count too.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    @Override
    public String toString() {
        return "BlockState{" + BuiltInRegistries.BLOCK.getKey(block) + "}";
    }
}
