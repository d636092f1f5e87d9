package org.solleren.enchiridion.platform;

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

import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.menu.SiphoningMenu;

/**
 * What each loader supplies to the common code.
 */
public interface EnchiridionPlatformHelper {
    /**
     * Whether a mod with this id is loaded under the current loader.
     */
    boolean isModLoaded(String modId);

    /**
     * Whether the enchantment may be applied to the stack, as the loader decides it.
     */
    boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment);

    /**
     * Sends the payload from the client to the server.
     */
    void sendServerbound(CustomPacketPayload payload);

    /**
     * Sends the payload from the server to this one player only. Unlike sendClientboundTracking,
     * it ignores who can see what.
     */
    void sendClientbound(ServerPlayer player, CustomPacketPayload payload);

    /**
     * Sends the payload to every player that sees the entity.
     */
    void sendClientboundTracking(Entity entity, CustomPacketPayload payload);

    /**
     * The players that see the position.
     */
    Collection<ServerPlayer> getTracking(ServerLevel level, BlockPos pos);

    /**
     * The siphoning menu's type, whose client side reads the table's position from the open request.
     */
    Supplier<MenuType<SiphoningMenu>> createMenuType();

    /**
     * Opens the table's menu for the player and sends the table's position to the client.
     */
    void openMenu(Player player, SiphoningTableBlockEntity blockEntity, BlockPos pos);

    /**
     * The siphoning recipe book's search tab, whose category each loader adds its own way.
     */
    RecipeBookComponent.TabInfo getSiphoningSearchTabInfo();
}
