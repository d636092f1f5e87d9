/*
 * Loads, per enchantment category, the six block state models for a chiseled bookshelf's slots and
 * serves them at render time. prepareSharedState scans the resource files, derives six lookup ids
 * per category via mapModelKey and parses six model locations from each file, storing both under
 * KEY_MODEL_PAIRS. reload reads that map and, after the preparation barrier, copies only the
 * lookup ids into the static map that getModel reads. getModel picks a category entry from the
 * config and categoryId, then resolves the slot's id through the client platform helper.
 */
package org.solleren.enchiridion.client.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.GsonHelper;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.EnchiridionClient;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;

/**
 * Loads all {@link BlockStateModel}s for enchanted chiseled bookshelf slots.
 */
public class EnchantedChiseledBookshelfContentsModels implements PreparableReloadListener {
    private static final Logger LOG = Enchiridion.getLogger("Enchanted Chiseled Bookshelf Contents Loading");
    public static final Identifier ID = Enchiridion.id("enchanted_chiseled_bookshelf_contents");

    /**
     * Written only in reload's final stage and read by getModel; holds the lookup ids, not the
     * parsed model locations.
     */
    private static final Map<ResourceKey<EnchantmentCategory>, ModelIdData> CATEGORY_ID_TO_MODEL_KEYS = new HashMap<>();
    /**
     * Carries each parsed category's Data from prepareSharedState to reload within one reload.
     */
    public static final PreparableReloadListener.StateKey<Map<ResourceKey<EnchantmentCategory>, Data>> KEY_MODEL_PAIRS = new StateKey<>();

    /**
     * Matches JSON files under enchiridion/enchanted_chiseled_bookshelf_contents in any namespace;
     * the rest of the path without .json becomes the category id, e.g.
     * ns:enchiridion/enchanted_chiseled_bookshelf_contents/fire.json gives ns:fire.
     */
    private static final FileToIdConverter CONTENTS_LISTER = FileToIdConverter.json("enchiridion/enchanted_chiseled_bookshelf_contents");

    /**
     * Get the model for a given {@link EnchantmentCategory} and slot index
     *
     * @param categoryId The {@link ResourceKey} for the {@link EnchantmentCategory}
     * @param slotIndex  The slot index
     */
    public static @Nullable BlockStateModel getModel(@Nullable ResourceKey<EnchantmentCategory> categoryId, int slotIndex) {
        // The uncategorized entry is the answer only when categories are enabled and categoryId is
        // null.
        ModelIdData modelKeys = CATEGORY_ID_TO_MODEL_KEYS.get(EnchiridionEnchantmentCategories.UNCATEGORIZED);
        // With categories disabled, every book uses the entry for the category
        // Enchiridion.id("default"), whatever categoryId is.
        if (!EnchiridionConfig.HOLDER.get().enableCategories()) {
            modelKeys = CATEGORY_ID_TO_MODEL_KEYS.get(ResourceKey.create(EnchiridionRegistries.ENCHANTMENT_CATEGORY, Enchiridion.id("default")));
        } else if (categoryId != null) {
            // A category with no loaded file yields null here with no fallback to the
            // uncategorized entry, so the method returns null.
            modelKeys = CATEGORY_ID_TO_MODEL_KEYS.get(categoryId);
        }

        if (modelKeys == null)
            return null;

        return switch (slotIndex) {
            case 0 -> getModel(modelKeys.topLeft); // top left
            case 1 -> getModel(modelKeys.topMid); // top mid
            case 2 -> getModel(modelKeys.topRight); // top right
            case 3 -> getModel(modelKeys.bottomLeft); // bottom left
            case 4 -> getModel(modelKeys.bottomMid); // bottom mid
            case 5 -> getModel(modelKeys.bottomRight); // bottom right
            // Any index outside 0 to 5, negatives included, gets the model set's missing model
            // instead of null.
            default -> Minecraft.getInstance().getModelManager().getBlockStateModelSet().missingModel();
        };
    }

    /**
     * Turning the lookup id into a model is left entirely to the platform helper.
     */
    private static BlockStateModel getModel(Identifier modelKey) {
        return EnchiridionClient.getClientPlatformHelper().getModel(modelKey);
    }

    @Override
    public @NonNull CompletableFuture<Void> reload(
            PreparableReloadListener.@NonNull SharedState sharedState,
            @NonNull Executor executor,
            PreparableReloadListener.@NonNull PreparationBarrier barrier,
            @NonNull Executor applyExecutor
    ) {
        // prepareSharedState has already stored KEY_MODEL_PAIRS, so the read runs on the
        // background executor; thenCompose(barrier::wait) holds the copy until every listener has
        // finished preparing.
        return CompletableFuture.supplyAsync(() -> sharedState.get(KEY_MODEL_PAIRS), executor).thenCompose(barrier::wait).thenAccept(modelPairs -> {
            // Clearing first drops categories whose files vanished in this reload; only the
            // modelKeys half of each Data is copied, and modelLocations stays in the shared state.
            CATEGORY_ID_TO_MODEL_KEYS.clear();
            for (Map.Entry<ResourceKey<EnchantmentCategory>, Data> data : modelPairs.entrySet()) {
                CATEGORY_ID_TO_MODEL_KEYS.put(data.getKey(), data.getValue().modelKeys());
            }
        });
    }

    @Override
    public void prepareSharedState(PreparableReloadListener.@NonNull SharedState sharedState) {
        // Clear the cached model keys...
        EnchiridionClient.getClientPlatformHelper().clearEnchantedChiseledBookshelfContentsModelKeyCache();

        final Map<ResourceKey<EnchantmentCategory>, Data> modelKeys = new HashMap<>();
        // listMatchingResources gives one resource per file id, so only one pack's file is read
        // for each category.
        Map<Identifier, Resource> files = CONTENTS_LISTER.listMatchingResources(sharedState.resourceManager());
        for (Map.Entry<Identifier, Resource> entry : files.entrySet()) {
            Identifier categoryIdentifier = CONTENTS_LISTER.fileToId(entry.getKey());
            Resource resource = entry.getValue();

            // Map each MODEL key into our own Identifier
            ModelIdData modelKeyData = new ModelIdData(
                    mapModelKey(categoryIdentifier, "top_left"),
                    mapModelKey(categoryIdentifier, "top_mid"),
                    mapModelKey(categoryIdentifier, "top_right"),
                    mapModelKey(categoryIdentifier, "bottom_left"),
                    mapModelKey(categoryIdentifier, "bottom_mid"),
                    mapModelKey(categoryIdentifier, "bottom_right")
            );

            // A file that cannot be read, is not valid JSON or fails the codec is logged and
            // skipped, so its category gets no entry and the lookup ids built above are discarded.
            try (BufferedReader reader = resource.openAsReader()) {
                JsonObject obj = GsonHelper.parse(reader);

                // getOrThrow turns a codec error, such as one of the six fields missing, into an
                // IllegalStateException caught below.
                final ModelIdData modelLocationData = ModelIdData.CODEC.parse(JsonOps.INSTANCE, obj).getOrThrow();

                // Keyed in the enchantment category registry by the file's id, so each category
                // appears at most once.
                modelKeys.put(
                        ResourceKey.create(EnchiridionRegistries.ENCHANTMENT_CATEGORY, categoryIdentifier),
                        new Data(modelKeyData, modelLocationData)
                );
            } catch (JsonSyntaxException | IllegalStateException | IOException e) {
                LOG.error("Could not parse Enchiridion Enchanted Chiseled Bookshelf Contents file '{}' from '{}'", categoryIdentifier, resource.sourcePackId(), e);
            }
        }
        // Stored unconditionally, including an empty map when no file parsed.
        sharedState.set(KEY_MODEL_PAIRS, modelKeys);
    }

    private static Identifier mapModelKey(Identifier id, String slotName) {
        // For category ns:fire and slot "top_left" this builds
        // Enchiridion.id("enchanted_chiseled_bookshelf_contents/ns/fire/top_left"), keeping
        // namespace, path and slot apart in the key.
        return Enchiridion.id("enchanted_chiseled_bookshelf_contents/" + id.getNamespace() + "/" + id.getPath() + "/" + slotName);
    }

    /**
     * @param modelKeys      Keys used to look up the models.
     * @param modelLocations The actual model locations to use.
     */
    public record Data(ModelIdData modelKeys, ModelIdData modelLocations) {
    }

    /**
     * Holds the Identifier of each slot's model.
     */
    public record ModelIdData(Identifier topLeft, Identifier topMid, Identifier topRight, Identifier bottomLeft, Identifier bottomMid, Identifier bottomRight) {
        /**
         * All six fields are required, and each value must parse as an Identifier.
         */
        public static final Codec<ModelIdData> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                        Identifier.CODEC.fieldOf("top_left").forGetter(ModelIdData::topLeft),
                        Identifier.CODEC.fieldOf("top_mid").forGetter(ModelIdData::topMid),
                        Identifier.CODEC.fieldOf("top_right").forGetter(ModelIdData::topRight),
                        Identifier.CODEC.fieldOf("bottom_left").forGetter(ModelIdData::bottomLeft),
                        Identifier.CODEC.fieldOf("bottom_mid").forGetter(ModelIdData::bottomMid),
                        Identifier.CODEC.fieldOf("bottom_right").forGetter(ModelIdData::bottomRight)
                ).apply(instance, ModelIdData::new)
        );
    }
}
