package org.solleren.enchiridion.client;

import java.util.ServiceLoader;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperties;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperties;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.client.platform.EnchiridionClientPlatformHelper;
import org.solleren.enchiridion.client.render.blockentity.SiphoningTableRenderer;
import org.solleren.enchiridion.client.render.entity.WhirlpoolRenderer;
import org.solleren.enchiridion.client.render.item.EnchantedBookConfigTint;
import org.solleren.enchiridion.client.render.item.EnchantedBookFirstCategorySelectProperty;
import org.solleren.enchiridion.client.render.item.EnchantedBookHasCategoryConfigColorConditionSelector;
import org.solleren.enchiridion.client.util.ClientTextHelper;
import org.solleren.enchiridion.world.block.entity.EnchiridionBlockEntityTypes;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.entity.EnchiridionEntityTypes;
import org.solleren.enchiridion.world.entity.Whirlpool;

/**
 * The common client start. The loader's client start calls it and hands over its renderer and
 * model layer registries.
 */
public class EnchiridionClient {
    /**
     * The loader's client helper, found through the service file the loader's part ships.
     */
    private static final EnchiridionClientPlatformHelper CLIENT_PLATFORM_HELPER = ServiceLoader.load(EnchiridionClientPlatformHelper.class).findFirst().orElseThrow();

    /**
     * Registers the client config and the item model tint, select property and condition under
     * the ids the mod's item models name.
     */
    public static void init() {
        EnchiridionClientConfig.init();
        // Renaming any of these ids means updating every item model that names it.
        ItemTintSources.ID_MAPPER.put(Enchiridion.id("enchanted_book_category_config_color"), EnchantedBookConfigTint.CODEC);
        SelectItemModelProperties.ID_MAPPER.put(Enchiridion.id("enchanted_book_first_category"), EnchantedBookFirstCategorySelectProperty.TYPE);
        ConditionalItemModelProperties.ID_MAPPER.put(Enchiridion.id("enchanted_book_has_category_config_color"), EnchantedBookHasCategoryConfigColorConditionSelector.CODEC);
    }

    /**
     * The helper is resolved when this class is first loaded. If no implementation is found,
     * orElseThrow makes that load fail, and then every method here fails, not just this getter.
     */
    public static EnchiridionClientPlatformHelper getClientPlatformHelper() {
        return CLIENT_PLATFORM_HELPER;
    }

    /**
     * This reads the registered type, so it must run after the common init has flushed the block
     * entity types.
     */
    public static void registerBlockEntityRenderers(BiConsumer<BlockEntityType<SiphoningTableBlockEntity>, BlockEntityRendererProvider<SiphoningTableBlockEntity>> register) {
        register.accept(EnchiridionBlockEntityTypes.SIPHONING_TABLE.get(), SiphoningTableRenderer::new);
    }

    /**
     * The entity type must likewise already be registered when this runs.
     */
    public static void registerEntityRenderers(BiConsumer<EntityType<Whirlpool>, EntityRendererProvider<Whirlpool>> register) {
        register.accept(EnchiridionEntityTypes.WHIRLPOOL.get(), WhirlpoolRenderer::new);
    }

    public static void registerModelLayers(BiConsumer<ModelLayerLocation, Supplier<LayerDefinition>> register) {
        // The siphoning table's book uses the game's own book model layer under the mod's layer
        // location.
        register.accept(SiphoningTableRenderer.BOOK_LAYER, BookModel::createBodyLayer);
    }

    /**
     * Nothing of the common client state is built per level; the loader's join listener rebuilds
     * the supported items itself.
     */
    public static void onPlayerJoin(ClientLevel level) {
    }

    /**
     * A category sent for an /enchant message that never came is not kept into the next session.
     */
    public static void onPlayerDisconnect() {
        ClientTextHelper.enchantCommandCategory = null;
    }
}
