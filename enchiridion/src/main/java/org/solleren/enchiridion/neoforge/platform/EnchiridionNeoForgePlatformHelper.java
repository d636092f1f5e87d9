/*
 * NeoForge implementation of the platform helper: mod checks, enchantment support and payload
 * sending go to NeoForge's APIs, the siphoning menu type carries the table position in its open
 * data, and the recipe book tab call always throws.
 */
package org.solleren.enchiridion.neoforge.platform;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.PacketDistributor;

import org.solleren.enchiridion.platform.EnchiridionPlatformHelper;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.menu.SiphoningMenu;

/**
 * The NeoForge part sends its payloads through NeoForge's networking, and has no client.
 */
public class EnchiridionNeoForgePlatformHelper implements EnchiridionPlatformHelper {
    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return stack.supportsEnchantment(enchantment);
    }

    @Override
    public void sendServerbound(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }

    @Override
    public void sendClientbound(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void sendClientboundTracking(Entity entity, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayersTrackingEntity(entity, payload);
    }

    @Override
    public Collection<ServerPlayer> getTracking(ServerLevel level, BlockPos pos) {
        // Players whose view includes the position's chunk; false asks for all of them, not only
        // those at the edge of their view distance.
        return level.getChunkSource().chunkMap.getPlayers(ChunkPos.containing(pos), false);
    }

    @Override
    public Supplier<MenuType<SiphoningMenu>> createMenuType() {
        // Client side of the open: decodes the BlockPos that openMenu wrote, so both methods must
        // use the same codec for the same single value.
        return () -> IMenuTypeExtension.create((containerId, inventory, data) -> new SiphoningMenu(containerId, inventory, BlockPos.STREAM_CODEC.decode(data)));
    }

    @Override
    public void openMenu(Player player, SiphoningTableBlockEntity blockEntity, BlockPos pos) {
        // Writes only the position into the extra open data; the factory in createMenuType reads
        // it back.
        player.openMenu(blockEntity, data -> BlockPos.STREAM_CODEC.encode(data, pos));
    }

    @Override
    public RecipeBookComponent.TabInfo getSiphoningSearchTabInfo() {
        // Throws UnsupportedOperationException on every call, so no code may ask this helper for
        // the tab.
        throw new UnsupportedOperationException("The NeoForge part has no client");
    }
}
