package org.solleren.enchiridion.config;

import com.mojang.serialization.Codec;

import lgbt.greenhouse.config.api.v3.GreenhouseConfigHolder;
import lgbt.greenhouse.config.api.v3.GreenhouseConfigSide;
import lgbt.greenhouse.config.api.v3.lang.GreenhouseConfigJsonCLang;

/**
 * The common config of the mod, read on both sides. Contains the switch for enchantment categories.
 *
 * @param enableCategories  whether enchantments are sorted into categories
 */
public record EnchiridionConfig(boolean enableCategories) {
    /**
     * The common config is registered under "enchiridion" at version 1, beside the client config.
     */
    public static final GreenhouseConfigHolder<EnchiridionConfig> HOLDER = GreenhouseConfigHolder.register(
            EnchiridionConfig.class, "enchiridion", 1,
            GreenhouseConfigJsonCLang.INSTANCE, GreenhouseConfigSide.COMMON,
            configBuilder -> configBuilder
                    .withValue("enable_categories", """
                    Whether enchantments are sorted into categories
                    When disabled, items keep no categories, category predicates fail and category colors are not shown""",
                            Codec.BOOL, true, EnchiridionConfig::enableCategories));
}
