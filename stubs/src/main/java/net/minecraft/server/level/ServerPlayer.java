// Stand-in for Minecraft's ServerPlayer: a player on the server, in a server level; opening a menu sends the open request to the client.
package net.minecraft.server.level;

import java.util.OptionalInt;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private int containerCounter;
    /** The menu the client built from the last open request (Fabric's extended menus only). */
    public AbstractContainerMenu clientMenu;
    /** Set when the player joins. */
    public PlayerAdvancements advancements;
    private final ServerRecipeBook recipeBook = new ServerRecipeBook();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerRecipeBook getRecipeBook() {
        return recipeBook;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // Unlike Minecraft, the open menu is not closed first and a null menu is not handled.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        if (provider instanceof ExtendedScreenHandlerFactory factory && containerMenu.getType() instanceof ExtendedScreenHandlerType type)
            clientMenu = type.createFromOpeningData(containerCounter, getInventory(), factory.getScreenOpeningData(this), level().registryAccess());
        return OptionalInt.of(containerCounter);
    }
}
