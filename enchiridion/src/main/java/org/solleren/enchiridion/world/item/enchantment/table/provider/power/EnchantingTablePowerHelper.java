package org.solleren.enchiridion.world.item.enchantment.table.provider.power;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;

/**
 * Works out an enchanting table's enchanting power from the provider blocks around it, and caches
 * it per table position, also as the table block entity's enchanting power component.
 */
public class EnchantingTablePowerHelper {
    /**
     * Offsets from the table of every position a provider may stand at: the ring two blocks out,
     * at the table's height and one above.
     */
    public static final List<BlockPos> ENCHANTING_TABLE_POWER_PROVIDER_POSITIONS = BlockPos.betweenClosedStream(-2, 0, -2, 2, 1, 2)
            .filter(pos -> Math.abs(pos.getX()) == 2 || Math.abs(pos.getZ()) == 2)
            .map(BlockPos::immutable)
            .toList();

    /**
     * Keyed by absolute table position, with no dimension. Each value is a whole count stored as a
     * double, from 0 to 32.
     */
    private static final Map<BlockPos, Double> ENCHANTING_TABLE_TO_POWER = new HashMap<>();

    /**
     * A provider counts only when the block halfway between it and the table lets power through
     * (the power transmitter tag, air).
     */
    public static boolean isPathToEnchantingTableUnblocked(ServerLevel level, BlockPos enchantingTablePos, BlockPos providerPos) {
        // Integer division truncates toward zero, so a horizontal offset of 2 or -2 halves to 1 or
        // -1, and 1 or -1 halves to 0. A provider at (2, 1, -1) from the table checks (1, 1, 0).
        // The height offset is kept whole.
        final int dx = providerPos.getX() - enchantingTablePos.getX();
        final int dy = providerPos.getY() - enchantingTablePos.getY();
        final int dz = providerPos.getZ() - enchantingTablePos.getZ();
        return level.getBlockState(enchantingTablePos.offset(dx / 2, dy, dz / 2)).is(BlockTags.ENCHANTMENT_POWER_TRANSMITTER);
    }

    public static boolean isPowerCached(BlockPos enchantingTablePos) {
        return ENCHANTING_TABLE_TO_POWER.containsKey(enchantingTablePos);
    }

    /**
     * Counts one power for each power provider around the table whose path is unblocked, caches
     * it and sets it on the table's block entity, where the enchanting power predicate reads it.
     */
    public static double cacheEnchantingPowerForComponent(ServerLevel level, BlockPos enchantingTablePos) {
        // The ring holds 16 positions on each of its two layers, so power is at most 32.
        double power = 0;
        for (BlockPos offset : ENCHANTING_TABLE_POWER_PROVIDER_POSITIONS) {
            final BlockPos providerPos = enchantingTablePos.offset(offset);
            if (level.getBlockState(providerPos).is(BlockTags.ENCHANTMENT_POWER_PROVIDER) && isPathToEnchantingTableUnblocked(level, enchantingTablePos, providerPos)) {
                power++;
            }
        }
        // Cached even when there is no block entity, so later getEnchantingPower calls skip the
        // scan.
        ENCHANTING_TABLE_TO_POWER.put(enchantingTablePos, power);

        final BlockEntity blockEntity = level.getBlockEntity(enchantingTablePos);
        if (blockEntity != null) {
            // The component map is rebuilt from the current components plus the power. Other
            // components are kept, and only the power is replaced.
            blockEntity.setComponents(DataComponentMap.builder().addAll(blockEntity.components()).set(EnchiridionItemStackDataComponents.ENCHANTING_POWER.get(), power).build());
        }
        return power;
    }

    /**
     * The cached power of the table, worked out first if it has none yet.
     */
    public static double getEnchantingPower(ServerLevel level, BlockPos enchantingTablePos) {
        final Double power = ENCHANTING_TABLE_TO_POWER.get(enchantingTablePos);
        // A cached 0.0 still counts as a hit. Only a position never counted triggers the scan.
        return power != null ? power : cacheEnchantingPowerForComponent(level, enchantingTablePos);
    }
}
