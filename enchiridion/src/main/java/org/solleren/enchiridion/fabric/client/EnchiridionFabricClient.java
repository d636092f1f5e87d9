/*
 * Wires the mod's shared client logic into Fabric's client events and registries.
 * onInitializeClient runs the shared setup first, then registers packet receivers, particle
 * providers, resource reload listeners with a model loading plugin, a chat message hook, the
 * siphoning screen, renderers and model layers, and finally the connection, block entity, render
 * and tooltip hooks. EXTRA_MODEL_KEYS is the state they share. addModel fills it during model
 * loading, getExtraModelKey reads it, and clearModelKeyCache empties it. Block entity loads ask
 * the server for per-block data. Unloads and disconnects drop the matching client-side state.
 */
package org.solleren.enchiridion.fabric.client;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.PreparableModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.SimpleUnbakedExtraModel;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.ResourceReloaderKeys;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.EnchiridionClient;
import org.solleren.enchiridion.client.network.EnchiridionClientboundPayloadHandlers;
import org.solleren.enchiridion.client.particle.CategoryColorEnchantParticleProvider;
import org.solleren.enchiridion.client.particle.EnchantedAttackSweepParticle;
import org.solleren.enchiridion.client.particle.FrostParticle;
import org.solleren.enchiridion.client.render.block.EnchiridionChiseledBookshelfSlotOverlayRenderer;
import org.solleren.enchiridion.client.resources.EnchantedChiseledBookshelfContentsModels;
import org.solleren.enchiridion.client.resources.EnchantmentItemModelOverride;
import org.solleren.enchiridion.client.resources.SupportedItems;
import org.solleren.enchiridion.client.screen.SiphoningScreen;
import org.solleren.enchiridion.client.util.ClientTextHelper;
import org.solleren.enchiridion.client.util.ItemTooltipHelper;
import org.solleren.enchiridion.fabric.client.network.EnchiridionClientboundPayloadHandlersFabric;
import org.solleren.enchiridion.fabric.network.clientbound.SendRecipeBookValuesClientboundPacket;
import org.solleren.enchiridion.network.clientbound.SendEnchantingTableParticlesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SendEnchantmentCategoryFromCommandClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncEnchantingTableLevelUpValuesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncItemUseDurationClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncSmashAttackSourceClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncWhirlpoolPercentageClientboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryChiseledBookshelfCategoriesServerboundPayload;
import org.solleren.enchiridion.network.serverbound.QueryEnchantingTableValuesServerboundPayload;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleHelper;
import org.solleren.enchiridion.world.menu.EnchiridionMenuTypes;
import org.solleren.enchiridion.world.particle.EnchiridionParticleTypes;

public class EnchiridionFabricClient implements ClientModInitializer {
    /**
     * Caches one ExtraModelKey per model identifier, so each call for the same identifier gets the
     * same key object until clearModelKeyCache runs. An array map looks keys up by a linear scan,
     * so lookup cost grows with the number of cached identifiers.
     */
    private static final Map<Identifier, ExtraModelKey<BlockStateModel>> EXTRA_MODEL_KEYS = new Object2ObjectArrayMap<>();

    @Override
    public void onInitializeClient() {
        EnchiridionClient.init();

        registerPackets();

        registerParticles();

        registerResources();

        // Overlay (action-bar) messages pass through unchanged. A null result from the helper
        // also leaves the original message in place.
        ClientReceiveMessageEvents.MODIFY_GAME.register((component, overlay) -> {
            Component enchantCommandComponent = ClientTextHelper.modifyEnchantCommandMessage(component);
            if (enchantCommandComponent != null && !overlay)
                return enchantCommandComponent;
            return component;
        });

        // The menu type supplier is resolved here, so the siphoning menu type must already be
        // registered when client init runs.
        MenuScreens.register(
                EnchiridionMenuTypes.SIPHONING.get(),
                SiphoningScreen::new);

        EnchiridionClient.registerBlockEntityRenderers(BlockEntityRenderers::register);
        EnchiridionClient.registerEntityRenderers(EntityRenderers::register);
        // The registry takes a provider, so definition::get defers building the layer definition
        // until the registry asks for it.
        EnchiridionClient.registerModelLayers(
                (location, definition) -> ModelLayerRegistry.registerModelLayer(location, definition::get));

        connectionEvents();
        chiseledBookshelfRenderEvents();
        tooltipEvents();
    }

    /**
     * Registers three client reload listeners and fixes their order around the vanilla model
     * reload. It then adds a model loading plugin that turns the bookshelf listener's prepared
     * data into extra block state models.
     */
    private static void registerResources() {
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                EnchantedChiseledBookshelfContentsModels.ID,
                new EnchantedChiseledBookshelfContentsModels());
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(EnchantmentItemModelOverride.ID,
                new EnchantmentItemModelOverride());
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(SupportedItems.ID, new SupportedItems());

        // The bookshelf contents listener must finish before vanilla model loading, because the
        // plugin below reads that listener's result from the shared reload state while models
        // load.
        ResourceLoader.get(PackType.CLIENT_RESOURCES).addListenerOrdering(EnchantedChiseledBookshelfContentsModels.ID,
                ResourceReloaderKeys.Client.MODELS);
        // The item model override is ordered after vanilla model loading.
        ResourceLoader.get(PackType.CLIENT_RESOURCES).addListenerOrdering(ResourceReloaderKeys.Client.MODELS,
                EnchantmentItemModelOverride.ID);

        // The first lambda reads the value stored under KEY_MODEL_PAIRS on the loader's executor.
        // The second lambda receives that map and, for each entry, registers one model per shelf
        // slot, pairing each slot's key with the model location for the same slot.
        PreparableModelLoadingPlugin.register(
                (state, executor) -> CompletableFuture.supplyAsync(
                                () -> state.get(EnchantedChiseledBookshelfContentsModels.KEY_MODEL_PAIRS),
                                executor),
                (unbakedDataMap, ctx) -> unbakedDataMap.values().forEach(unbakedData -> {
                    EnchantedChiseledBookshelfContentsModels.ModelIdData modelKeys = unbakedData.modelKeys();
                    EnchantedChiseledBookshelfContentsModels.ModelIdData modelLocations = unbakedData.modelLocations();

                    // Six calls, one per slot: three on the top row and three on the bottom row
                    // (left, mid, right). Each key is matched to the location of the same slot.
                    addModel(ctx, modelKeys.topLeft(), modelLocations.topLeft());
                    addModel(ctx, modelKeys.topMid(), modelLocations.topMid());
                    addModel(ctx, modelKeys.topRight(), modelLocations.topRight());
                    addModel(ctx, modelKeys.bottomLeft(), modelLocations.bottomLeft());
                    addModel(ctx, modelKeys.bottomMid(), modelLocations.bottomMid());
                    addModel(ctx, modelKeys.bottomRight(), modelLocations.bottomRight());
                }));
    }

    /**
     * For each custom particle type, the sprite provider yields a factory. That factory builds a
     * fresh provider object around the sprites on every spawn and delegates to its createParticle
     * with the spawn arguments unchanged.
     */
    private static void registerParticles() {
        // register custom particles
        ParticleProviderRegistry.getInstance().register(
                EnchiridionParticleTypes.CATEGORY_COLOR_ENCHANT.get(),
                spriteProvider -> (particleData, clientLevel, x, y, z, xSpeed, ySpeed, zSpeed, random) ->
                        new CategoryColorEnchantParticleProvider(spriteProvider).createParticle(
                                particleData,
                                clientLevel,
                                x,
                                y,
                                z,
                                xSpeed,
                                ySpeed,
                                zSpeed,
                                random));

        // Uses the same per-spawn delegation as above, for the enchanted sweep attack particle.
        ParticleProviderRegistry.getInstance().register(
                EnchiridionParticleTypes.ENCHANTED_SWEEP_ATTACK.get(),
                spriteProvider -> (particleData, clientLevel, x, y, z, xSpeed, ySpeed, zSpeed, random) ->
                        new EnchantedAttackSweepParticle.Provider(spriteProvider).createParticle(
                                particleData,
                                clientLevel,
                                x,
                                y,
                                z,
                                xSpeed,
                                ySpeed,
                                zSpeed,
                                random));

        // Uses the same per-spawn delegation again, for the frost particle.
        ParticleProviderRegistry.getInstance()
                .register(EnchiridionParticleTypes.FROST.get(),
                        spriteProvider -> (particleData, clientLevel, x, y, z, xSpeed, ySpeed, zSpeed, random) ->
                                new FrostParticle.Provider(spriteProvider).createParticle(
                                        particleData,
                                        clientLevel,
                                        x,
                                        y,
                                        z,
                                        xSpeed,
                                        ySpeed,
                                        zSpeed,
                                        random));
    }

    /**
     * Each receiver ignores the networking context and passes only the payload to its handler.
     */
    private static void registerPackets() {
        ClientPlayNetworking.registerGlobalReceiver(
                SendEnchantmentCategoryFromCommandClientboundPayload.TYPE,
                (payload, context) -> EnchiridionClientboundPayloadHandlers.handleSentEnchantmentCategoryFromCommand(
                        payload));

        ClientPlayNetworking.registerGlobalReceiver(
                SendEnchantingTableParticlesClientboundPayload.TYPE,
                (payload, context) -> EnchiridionClientboundPayloadHandlers.handleSentEnchantingTableParticles(payload));

        // The recipe book values packet goes to the Fabric-specific handler. The other payloads go
        // to the shared handlers.
        ClientPlayNetworking.registerGlobalReceiver(
                SendRecipeBookValuesClientboundPacket.TYPE,
                (payload, context) -> EnchiridionClientboundPayloadHandlersFabric.handleReceiveRecipeBookValues(
                        payload));

        ClientPlayNetworking.registerGlobalReceiver(
                SyncEnchantingTableLevelUpValuesClientboundPayload.TYPE,
                (payload, context) -> EnchiridionClientboundPayloadHandlers.handleSyncingEnchantingLevelUpValues(
                        payload));

        ClientPlayNetworking.registerGlobalReceiver(
                SyncItemUseDurationClientboundPayload.TYPE,
                (payload, context) -> EnchiridionClientboundPayloadHandlers.handleSyncingItemUseDuration(payload));

        ClientPlayNetworking.registerGlobalReceiver(
                SyncSmashAttackSourceClientboundPayload.TYPE,
                (payload, context) -> EnchiridionClientboundPayloadHandlers.handleSyncingSmashAttackSource(payload));

        ClientPlayNetworking.registerGlobalReceiver(
                SyncWhirlpoolPercentageClientboundPayload.TYPE,
                (payload, context) -> EnchiridionClientboundPayloadHandlers.handleSyncingWhirlpoolPercentage(payload));
    }

    /**
     * Hooks both chiseled bookshelves and enchanting tables. On load, a bookshelf is handed to the
     * overlay renderer and the server is asked for its categories by block position, and a table
     * asks for its values the same way. On unload, the bookshelf is dropped from the renderer and
     * the table's stored particle positions are removed.
     */
    private static void chiseledBookshelfRenderEvents() {
        ClientBlockEntityEvents.BLOCK_ENTITY_LOAD.register((blockEntity, world) -> {
            // A block entity matches at most one of the two type checks, so at most one query is
            // sent per load.
            if (blockEntity instanceof ChiseledBookShelfBlockEntity bookshelfBlockEntity) {
                EnchiridionChiseledBookshelfSlotOverlayRenderer.loadChiseledBookshelf(bookshelfBlockEntity);
                Enchiridion.getPlatformHelper().sendServerbound(
                        new QueryChiseledBookshelfCategoriesServerboundPayload(blockEntity.getBlockPos()));
            }

            if (blockEntity instanceof EnchantingTableBlockEntity) {
                Enchiridion.getPlatformHelper().sendServerbound(
                        new QueryEnchantingTableValuesServerboundPayload(blockEntity.getBlockPos()));
            }
        });

        ClientBlockEntityEvents.BLOCK_ENTITY_UNLOAD.register((blockEntity, world) -> {
            if (blockEntity instanceof ChiseledBookShelfBlockEntity bookshelfBlockEntity) {
                EnchiridionChiseledBookshelfSlotOverlayRenderer.unloadChiseledBookshelf(bookshelfBlockEntity);
            }

            if (blockEntity instanceof EnchantingTableBlockEntity) {
                // Removes the particle positions stored under this table's block position.
                EnchantingTableParticleHelper.removeParticlePositions(blockEntity.getBlockPos());
            }
        });

        // Bookshelf state is captured at the end of extraction, and the submit phase draws from
        // the extracted level state.
        LevelExtractionEvents.END_EXTRACTION.register(context -> EnchiridionChiseledBookshelfSlotOverlayRenderer.extractChiseledBookshelves(
                context.level()));
        LevelRenderEvents.COLLECT_SUBMITS.register(context -> EnchiridionChiseledBookshelfSlotOverlayRenderer.renderChiseledBookshelfOverlays(
                context.submitNodeCollector(),
                context.levelState()));
    }

    /**
     * On join, the shared join hook runs and the supported items are built from the item registry.
     * On disconnect, both are torn down.
     */
    private static void connectionEvents() {
        ClientPlayConnectionEvents.JOIN.register((listener, sender, client) -> {
            // The assert is only evaluated when assertions are enabled. The lines below
            // dereference client.level directly.
            assert client.level != null;
            EnchiridionClient.onPlayerJoin(client.level);

            // The item registry lookup comes from the client level's registry access.
            // lookupOrThrow throws if that registry is absent.
            SupportedItems.populate(client.level.registryAccess().lookupOrThrow(Registries.ITEM));
        });

        ClientPlayConnectionEvents.DISCONNECT.register((listener, client) -> {
            // The particle map and the supported items are cleared before the shared disconnect
            // hook runs.
            EnchantingTableParticleHelper.clearMap();

            SupportedItems.depopulate();

            EnchiridionClient.onPlayerDisconnect();
        });
    }

    /**
     * Fabric phase ordering runs the first phase before the second. This places the mod's phase
     * after the default phase and before the item_descriptions description_tooltip phase. The
     * mod's tooltip edits therefore see lines added by default-phase listeners, and that later
     * phase sees the mod's result.
     */
    private static void tooltipEvents() {
        ItemTooltipCallback.EVENT.addPhaseOrdering(
                Event.DEFAULT_PHASE,
                ItemTooltipHelper.FABRIC_EVENT_PHASE);
        ItemTooltipCallback.EVENT.addPhaseOrdering(
                ItemTooltipHelper.FABRIC_EVENT_PHASE,
                Identifier.fromNamespaceAndPath("item_descriptions", "description_tooltip"));
        ItemTooltipCallback.EVENT.register(
                ItemTooltipHelper.FABRIC_EVENT_PHASE,
                ItemTooltipHelper::modifyEnchantmentTooltips);
    }

    /**
     * computeIfAbsent creates a key only for an identifier not yet cached, using the identifier's
     * string as its name. The same identifier therefore always maps to one key object until the
     * cache is cleared. The unbaked block state model at modelLocation is then registered under
     * that key. For example, two entries sharing a modelKey reuse one key, and each call adds its
     * model under it.
     */
    private static void addModel(ModelLoadingPlugin.Context context, Identifier modelKey, Identifier modelLocation) {
        ExtraModelKey<BlockStateModel> wrappedModelKey =
                EXTRA_MODEL_KEYS.computeIfAbsent(modelKey, identifier -> ExtraModelKey.create(identifier::toString));
        context.addModel(wrappedModelKey, SimpleUnbakedExtraModel.blockStateModel(modelLocation));
    }

    /**
     * After this, getExtraModelKey returns null for every identifier until addModel runs again.
     * Keys created later are new objects, not the ones returned before.
     */
    public static void clearModelKeyCache() {
        EXTRA_MODEL_KEYS.clear();
    }

    /**
     * Returns null for an identifier never passed to addModel, or for any identifier after
     * clearModelKeyCache.
     */
    public static @Nullable ExtraModelKey<BlockStateModel> getExtraModelKey(Identifier id) {
        return EXTRA_MODEL_KEYS.get(id);
    }
}
