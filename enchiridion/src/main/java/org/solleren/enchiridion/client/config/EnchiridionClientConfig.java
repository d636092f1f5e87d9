/*
 * Holds the client settings (tooltip options and per-category color overrides) and registers them
 * with Greenhouse Config as a client-side "enchiridion" config in the JsonC language at version 2.
 * The override map's keys are late holders, and init() hooks them to registry population and
 * depopulation events so they are bound to the loaded registries and released afterwards. The
 * inventory screen open/close pair brackets a session. Open records the shared toggle state, but
 * only when a toggle keybind exists. Close writes the file on the IO pool only if that state
 * changed in the meantime. getBookVisuals finds the override for a category by resource key or by
 * holder.
 */
package org.solleren.enchiridion.client.config;

import com.mojang.datafixers.DSL;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import lgbt.greenhouse.config.api.v3.GreenhouseConfigHolder;
import lgbt.greenhouse.config.api.v3.GreenhouseConfigSide;
import lgbt.greenhouse.config.api.v3.dfu.builder.DataFixerBuilderFunctions;
import lgbt.greenhouse.config.api.v3.dfu.builder.schema.TypeTemplateBuilder;
import lgbt.greenhouse.config.api.v3.dfu.fix.GreenhouseConfigRelocateFieldsFix;
import lgbt.greenhouse.config.api.v3.event.GreenhouseConfigEventPhases;
import lgbt.greenhouse.config.api.v3.event.GreenhouseConfigEvents;
import lgbt.greenhouse.config.api.v3.lang.GreenhouseConfigJsonCLang;
import lgbt.greenhouse.config.api.v3.registry.LateHolder;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.TriState;
import net.minecraft.util.Util;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.config.keybind.EnchiridionConfigToggleKeyMapping;
import org.solleren.enchiridion.client.config.tooltip.EnchiridionTooltipConfig;
import org.solleren.enchiridion.world.item.enchantment.category.CategoryVisuals;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * The client config of the mod. Contains settings related to tooltips and enchantment category color overrides.
 *
 * @param tooltips                  the tooltip settings
 * @param categoryColorOverrides    overrides for specific colors for categories
 */
public record EnchiridionClientConfig(
        EnchiridionTooltipConfig tooltips,
        Map<Holder<EnchantmentCategory>, CategoryVisuals> categoryColorOverrides
) {
    /**
     * Toggle state captured when an inventory screen opened. DEFAULT means nothing was captured,
     * so close skips the change check. Only onInventoryScreenOpen sets it to TRUE or FALSE, and
     * onInventoryScreenClose resets it on every call.
     */
    private static TriState loadToggleState = TriState.DEFAULT;
    /**
     * Version 2 is the highest schema below. A version 1 file stored the overrides under
     * "category_visual_overrides", and the version 2 fix relocates that field to
     * "category_color_overrides" before decoding. The overrides default to an empty map, so no
     * category is recolored unless one is configured. Keys decode as late holders in the
     * "enchantment_category" registry and stay unbound until the listener in init() populates
     * them.
     */
    public static final GreenhouseConfigHolder<EnchiridionClientConfig> HOLDER = GreenhouseConfigHolder.register(
            EnchiridionClientConfig.class, "enchiridion", 2,
            GreenhouseConfigJsonCLang.INSTANCE, GreenhouseConfigSide.CLIENT,
            configBuilder -> configBuilder
                    .withMapValue(EnchiridionTooltipConfig.class, "tooltips",
                            "Settings related to enchantment tooltips",
                            EnchiridionClientConfig::tooltips,
                            EnchiridionTooltipConfig::modifyBuilder)
                    .withValue("category_color_overrides", """
                    Overrides for setting the colors of enchantment categories on the client
                    This can affect the text color and the book color/model for the enchanted book"
                    You may either specify a string to set both text and book color, or an object"
                    with 'text_color' and 'book_color' fields"
                    
                    Examples:
                    {
                    	"enchiridion:primary": "red",
                    	"enchiridion:secondary": {
                    		"text_color": "#00FF00"
                    		"book_color": "#00AA00"
                    	},
                    }""", Codec.unboundedMap(
                            LateHolder.codec(ResourceKey.createRegistryKey(Enchiridion.id("enchantment_category"))),
                            CategoryVisuals.CODEC
                    ), Collections.emptyMap(), EnchiridionClientConfig::categoryColorOverrides),
            dataFixerBuilder -> dataFixerBuilder
                    // v1:
                    .withSchema(1, builder -> builder
                            .withField("category_visual_overrides", TypeTemplateBuilder.either(
                                    TypeTemplateBuilder.STRING,
                                    TypeTemplateBuilder.map(mapBuilder -> mapBuilder
                                            .withField("color", TypeTemplateBuilder.optional(TypeTemplateBuilder.STRING))
                                            .withField("text_color", TypeTemplateBuilder.optional(TypeTemplateBuilder.STRING))
                                            .withField("book_color", TypeTemplateBuilder.optional(TypeTemplateBuilder.STRING)))))
                    )
                    .withSchemaAndFixes(2, DataFixerBuilderFunctions.create(builder -> builder
                            .withField("category_color_overrides", () -> DSL.or(
                                    TypeTemplateBuilder.STRING.build(),
                                    TypeTemplateBuilder.map(mapBuilder -> mapBuilder
                                            .withField("color", () -> DSL.optional(TypeTemplateBuilder.STRING.build()))
                                            .withField("text_color", () -> DSL.optional(TypeTemplateBuilder.STRING.build()))
                                            .withField("book_color", () -> DSL.optional(TypeTemplateBuilder.STRING.build())))
                                    .build()
                            )), schema -> GreenhouseConfigRelocateFieldsFix.create(schema, "category_visual_overrides", "category_color_overrides"))));

    /**
     * Registers two listeners: the late population phase binds every override key to the
     * registries, and the late depopulation phase unbinds them. Both call holder.get() when the
     * event fires, so they act on whatever config is loaded at that moment.
     */
    public static void init() {
        GreenhouseConfigEvents.onRegistryPopulated(GreenhouseConfigEventPhases.LATE_REGISTRY_POPULATION_PHASE, HOLDER, (holder, registries) ->
                holder.get().categoryColorOverrides().keySet().forEach(categoryHolder -> LateHolder.populate(categoryHolder, registries))
        );
        GreenhouseConfigEvents.onRegistryDepopulated(GreenhouseConfigEventPhases.LATE_REGISTRY_DEPOPULATION_PHASE, HOLDER, (holder) -> {
            holder.get().categoryColorOverrides().keySet().forEach(LateHolder::depopulate);
        });
    }

    /**
     * Captures only when nothing is captured yet and at least one configured keybind is a toggle
     * mapping. With hold-only keybinds the state stays DEFAULT and close never saves. Example: a
     * toggle state of false on open is captured as FALSE.
     */
    public static void onInventoryScreenOpen() {
        if (loadToggleState == TriState.DEFAULT && HOLDER.get().tooltips().keybinds().stream().anyMatch(keyMapping -> keyMapping instanceof EnchiridionConfigToggleKeyMapping)) {
            loadToggleState = TriState.from(HOLDER.get().tooltips().toggleState().booleanValue());
        }
    }

    /**
     * If a state was captured and differs from the current one, the config is saved on the IO pool
     * so closing the screen does not wait on disk. Example: captured FALSE and current true means
     * the save runs. The capture is reset in both cases.
     */
    public static void onInventoryScreenClose() {
        if (loadToggleState != TriState.DEFAULT) {
            if (HOLDER.get().tooltips().toggleState().booleanValue() != loadToggleState.toBoolean(false)) {
                Util.ioPool().execute(HOLDER::save);
            }
        }
        loadToggleState = TriState.DEFAULT;
    }

    /**
     * Returns the value of the first override entry whose key matches the resource key. It returns
     * empty when nothing matches, including when the map is empty.
     */
    public @NonNull Optional<CategoryVisuals> getBookVisuals(ResourceKey<EnchantmentCategory> category) {
        return this.categoryColorOverrides.entrySet().stream()
                .filter(entry -> entry.getKey().is(category))
                .map(Map.Entry::getValue)
                .findFirst();
    }

    /**
     * Same lookup as the resource key overload, but each key is matched against a holder.
     */
    public @NonNull Optional<CategoryVisuals> getBookVisuals(Holder<EnchantmentCategory> category) {
        return this.categoryColorOverrides.entrySet().stream()
                .filter(entry -> entry.getKey().is(category))
                .map(Map.Entry::getValue)
                .findFirst();
    }

}
