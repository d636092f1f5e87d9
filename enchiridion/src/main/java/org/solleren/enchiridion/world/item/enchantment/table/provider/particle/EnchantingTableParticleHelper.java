/*
 * Tracks, for each enchanting table, which nearby blocks may send particles toward it and which
 * particles each block may choose, and sends that data to clients. loadParticlePositions scans the
 * power provider offsets around a table and keeps the unblocked ones. It then tests every
 * registered particle provider against each kept block and stores the non-empty weighted lists in
 * one static map. syncToPlayer sends the stored entry in a clientbound payload.
 * reloadParticlePositionsAfterUpdate repeats power caching, scanning and syncing for every table
 * near a changed block, and clearMap empties the shared map.
 */
package org.solleren.enchiridion.world.item.enchantment.table.provider.particle;

import com.mojang.datafixers.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.EnchantingTableBlock;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.network.clientbound.SendEnchantingTableParticlesClientboundPayload;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.EnchiridionTicketTypes;
import org.solleren.enchiridion.world.item.enchantment.table.provider.power.EnchantingTablePowerHelper;

public class EnchantingTableParticleHelper {
    /**
     * The outer key is the table's absolute position. The inner key is the provider block's offset
     * from that table, not its absolute position. Each value holds the particles that block may
     * emit, with their weights.
     */
    private static final Map<BlockPos, Map<BlockPos, WeightedList<ParticleOptions>>> ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS = new HashMap<>();

    public static Map<BlockPos, WeightedList<ParticleOptions>> getRelativeParticlePositions(BlockPos enchantingTablePos) {
        return ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS.getOrDefault(enchantingTablePos, Collections.emptyMap());
    }

    /**
     * True once any entry is stored for the table, even an empty one. getRelativeParticlePositions
     * returns an empty map both in that case and for a table that was never scanned.
     */
    public static boolean particlesInitialized(BlockPos enchantingTablePos) {
        return ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS.containsKey(enchantingTablePos);
    }

    public static void loadParticlePositions(ServerLevel level, BlockPos enchantingTablePos) {
        var chunkPos = ChunkPos.containing(enchantingTablePos);
        // Adds a ticket that loads chunks within a radius of 2 around the table's chunk, so the
        // neighbouring blocks read below are available.
        level.getChunkSource().addTicketAndLoadWithRadius(EnchiridionTicketTypes.ENCHANTING_TABLE_CHECK.get(), chunkPos, 2);
        // The offsets stay relative: both lambdas add the table position only to read blocks, and
        // the map keys remain the offsets. toUnmodifiableMap throws on duplicate keys, so the
        // offset list must not repeat a position. An offset drops out when no provider matches its
        // block.
        var particlePositions = EnchantingTablePowerHelper.ENCHANTING_TABLE_POWER_PROVIDER_POSITIONS.stream()
                .filter(pos -> {
                    var providerPos = pos.offset(enchantingTablePos);
                    // Only consider positions whose path to the enchanting table is not blocked
                    return EnchantingTablePowerHelper.isPathToEnchantingTableUnblocked(level, enchantingTablePos, providerPos);
                })
                .map(pos -> Pair.of(
                        pos,
                        getParticlesForBlock(level, enchantingTablePos, pos.offset(enchantingTablePos))
                ))
                .filter(pair -> !pair.getSecond().isEmpty())
                .collect(Collectors.toUnmodifiableMap(Pair::getFirst, Pair::getSecond));
        setParticlePositions(enchantingTablePos, particlePositions);
    }

    public static void setParticlePositions(BlockPos enchantingTablePos, Map<BlockPos, WeightedList<ParticleOptions>> particleBlocks) {
        if (particleBlocks.isEmpty()) {
            ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS.remove(enchantingTablePos);
        }
        ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS.put(enchantingTablePos, particleBlocks);
    }

    public static void removeParticlePositions(BlockPos enchantingTablePos) {
        ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS.remove(enchantingTablePos);
    }

    /**
     * Called when a block changes, this recounts the power of every enchanting table close enough
     * to be affected, rescans it and resyncs each one to the players tracking it.
     */
    public static void reloadParticlePositionsAfterUpdate(ServerLevel level, BlockPos providerPos) {
        var chunkPos = ChunkPos.containing(providerPos);
        level.getChunkSource().addTicketAndLoadWithRadius(EnchiridionTicketTypes.ENCHANTING_TABLE_CHECK.get(), chunkPos, 2);
        // Covers offsets -3..3 on x and z and -2..2 on y, which is 7 × 5 × 7 = 245 positions, and
        // finds every enchanting table in that box. The changed position itself is excluded.
        BlockPos.betweenClosedStream(-3, -2, -3, 3, 2, 3)
                .filter(pos -> {
                    var enchantingTablePos = pos.offset(providerPos);
                    return !providerPos.equals(enchantingTablePos) && level.getBlockState(enchantingTablePos).getBlock() instanceof EnchantingTableBlock;
                })
                        .forEach(pos -> {
                            // betweenClosedStream reuses one mutable position, so it is made
                            // immutable before it is used.
                            var enchantingTablePos = pos.immutable().offset(providerPos);
                            // This runs before the rescan because the chiseled bookshelf providers
                            // test the table's ENCHANTING_POWER component against a minimum of
                            // 20.0.
                            EnchantingTablePowerHelper.cacheEnchantingPowerForComponent(level, enchantingTablePos);
                            loadParticlePositions(level, enchantingTablePos);
                            for (ServerPlayer player : Enchiridion.getPlatformHelper().getTracking(level, enchantingTablePos)) {
                                syncToPlayer(player, enchantingTablePos);
                            }
                        });
    }

    public static void syncToPlayer(ServerPlayer serverPlayer, BlockPos enchantingTable) {
        // A table with no stored entry is sent an empty map rather than nothing, so the client is
        // updated in both cases.
        Enchiridion.getPlatformHelper().sendClientbound(serverPlayer, new SendEnchantingTableParticlesClientboundPayload(
                enchantingTable,
                ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS.getOrDefault(enchantingTable, Collections.emptyMap())
        ));
    }

    public static void clearMap() {
        ENCHANTING_TABLE_TO_RELATIVE_PARTICLE_POSITIONS.clear();
    }

    private static WeightedList<ParticleOptions> getParticlesForBlock(ServerLevel level, BlockPos enchantingTablePos, BlockPos providerPos) {
        var listBuilder = WeightedList.<ParticleOptions>builder();

        // Every registry entry is tested. A provider without a condition is never added, because
        // the absent Optional maps to false, while a missing table predicate counts as a match. If
        // two entries of weight 1 match, each is chosen with weight 1 of 2.
        for (var particleProvider : level.registryAccess().lookupOrThrow(EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER)) {
            if (particleProvider.particle().condition().map(
                    conditions -> conditions.providerBlockPredicate().matches(level, providerPos)
                            && (conditions.enchantingTablePredicate().isEmpty() || conditions.enchantingTablePredicate().map(
                                    extendedBlockPredicate -> extendedBlockPredicate.matches(level, enchantingTablePos)
                            ).orElse(true))
            ).orElse(false)) {
                listBuilder.add(particleProvider.particle().value(), particleProvider.particle().weight());
            }
        }

        return listBuilder.build();
    }
}
