/*
 * Fabric side of the common platform helper. Each method forwards to the Fabric loader, networking
 * or screen handler API, or to vanilla code. sendServerbound runs from the client, while the
 * clientbound sends and getTracking run on the server. openMenu sends the table's position with
 * the open, and the menu type decodes it with the same BlockPos codec before calling
 * SiphoningMenu::new on the client.
 */
package org.solleren.enchiridion.fabric.platform;

import java.util.Collection;
import java.util.Optional;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.solleren.enchiridion.fabric.client.EnchiridionRecipeBookClientFabric;
import org.solleren.enchiridion.platform.EnchiridionPlatformHelper;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.menu.SiphoningMenu;

public class EnchiridionFabricPlatformHelper implements EnchiridionPlatformHelper {
    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        // Only the enchantment's own supported-items check decides the result here.
        return enchantment.value().isSupportedItem(stack);
    }

    @Override
    public void sendServerbound(CustomPacketPayload payload) {
        // Uses client networking, so it must only be called from the client side.
        ClientPlayNetworking.send(payload);
    }

    @Override
    public void sendClientbound(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void sendClientboundTracking(Entity entity, CustomPacketPayload payload) {
        // Each player tracking the entity gets a separate send of the same payload.
        PlayerLookup.tracking(entity).forEach(player -> ServerPlayNetworking.send(player, payload));
    }

    @Override
    public Collection<ServerPlayer> getTracking(ServerLevel level, BlockPos pos) {
        // The players tracking the chunk that holds pos.
        return PlayerLookup.tracking(level, pos);
    }

    @Override
    public Supplier<MenuType<SiphoningMenu>> createMenuType() {
        // The supplier defers creating the type until it is asked for; the position decoded with
        // BlockPos.STREAM_CODEC is what SiphoningMenu::new receives on the client.
        return () -> new ExtendedScreenHandlerType<>(SiphoningMenu::new, BlockPos.STREAM_CODEC);
    }

    @Override
    public void openMenu(Player player, SiphoningTableBlockEntity blockEntity, BlockPos pos) {
        player.openMenu(new ExtendedScreenHandlerFactory<BlockPos>() {
            @Override
            public BlockPos getScreenOpeningData(ServerPlayer serverPlayer) {
                // The position written here is read back on the client through the BlockPos codec
                // of the menu type.
                return pos;
            }

            @Override
            public Component getDisplayName() {
                return blockEntity.getDisplayName();
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player menuPlayer) {
                // The block entity builds the server-side menu for the opening player.
                return blockEntity.createMenu(containerId, inventory, menuPlayer);
            }
        });
    }

    @Override
    public RecipeBookComponent.TabInfo getSiphoningSearchTabInfo() {
        // The siphoning search tab shows a compass, has no second icon, and uses the client's
        // siphoning search category.
        return new RecipeBookComponent.TabInfo(new ItemStack(Items.COMPASS), Optional.empty(), EnchiridionRecipeBookClientFabric.SIPHONING_SEARCH);
    }
}
