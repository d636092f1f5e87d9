/*
 * Registers the default particle providers. A plain bookshelf emits the standard enchant particle,
 * and blocks holding enchanted books emit a particle coloured by the books' enchantment category.
 * bootstrap builds each entry from block predicates made by the private helpers, which inspect a
 * block's container component for enchanted books of a category or books carrying a curse.
 * EnchantingTableParticleHelper later tests every registered entry against each provider block
 * around a table. Each entry that matches adds one weight-1 candidate to that block's particle
 * list.
 */
package org.solleren.enchiridion.world.item.enchantment.table.provider.particle;

import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.predicates.BlockPredicate;
import net.minecraft.advancements.predicates.CollectionContentsPredicate;
import net.minecraft.advancements.predicates.CollectionPredicate;
import net.minecraft.advancements.predicates.DataComponentMatchers;
import net.minecraft.advancements.predicates.EnchantmentPredicate;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.advancements.predicates.MinMaxBounds;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.predicates.ContainerPredicate;
import net.minecraft.core.component.predicates.DataComponentPredicates;
import net.minecraft.core.component.predicates.EnchantmentsPredicate;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.util.weighted.ConditionalWeighted;
import org.solleren.enchiridion.world.block.predicate.AllOfExtendedBlockPredicate;
import org.solleren.enchiridion.world.block.predicate.AnyOfExtendedBlockPredicate;
import org.solleren.enchiridion.world.block.predicate.DefaultExtendedBlockPredicate;
import org.solleren.enchiridion.world.block.predicate.ExtendedBlockPredicate;
import org.solleren.enchiridion.world.block.predicate.InvertedExtendedBlockPredicate;
import org.solleren.enchiridion.world.component.predicate.EnchantingPowerPredicate;
import org.solleren.enchiridion.world.component.predicate.EnchantmentCategoriesPredicate;
import org.solleren.enchiridion.world.component.predicate.EnchiridionDataComponentPredicateTypes;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.table.provider.predicate.EnchantingTableProviderConditions;
import org.solleren.enchiridion.world.particle.CategoryColorEnchantParticleOptions;

public class EnchiridionEnchantingTableParticleProviders {
    /**
     * There are seven keys in the particle provider registry. The chiseled bookshelf ids share the
     * "chiseled_bookshelf/" path: five are named after a category and one is a fallback.
     */
    public static final ResourceKey<EnchantingTableParticleProvider> BOOKSHELF = ResourceKey.create(
            EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, Enchiridion.id("bookshelf")
    );
    public static final ResourceKey<EnchantingTableParticleProvider> CHISELED_BOOKSHELF_PRIMARY = ResourceKey.create(
            EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, Enchiridion.id("chiseled_bookshelf/primary")
    );
    public static final ResourceKey<EnchantingTableParticleProvider> CHISELED_BOOKSHELF_SECONDARY = ResourceKey.create(
            EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, Enchiridion.id("chiseled_bookshelf/secondary")
    );
    public static final ResourceKey<EnchantingTableParticleProvider> CHISELED_BOOKSHELF_TERTIARY = ResourceKey.create(
            EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, Enchiridion.id("chiseled_bookshelf/tertiary")
    );
    public static final ResourceKey<EnchantingTableParticleProvider> CHISELED_BOOKSHELF_UNCATEGORIZED = ResourceKey.create(
            EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, Enchiridion.id("chiseled_bookshelf/uncategorized")
    );
    public static final ResourceKey<EnchantingTableParticleProvider> CHISELED_BOOKSHELF_CURSE = ResourceKey.create(
            EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, Enchiridion.id("chiseled_bookshelf/curse")
    );
    public static final ResourceKey<EnchantingTableParticleProvider> CHISELED_BOOKSHELF_FALLBACK = ResourceKey.create(
            EnchiridionRegistries.ENCHANTING_TABLE_PARTICLE_PROVIDER, Enchiridion.id("chiseled_bookshelf/fallback")
    );

    /**
     * The predicates need holders rather than plain blocks, items, enchantments and categories, so
     * each registry is looked up through the context first. Every entry is registered with weight
     * 1.
     */
    public static void bootstrap(BootstrapContext<EnchantingTableParticleProvider> context) {
        var blockLookup = context.lookup(Registries.BLOCK);
        var itemLookup = context.lookup(Registries.ITEM);
        var enchantmentLookup = context.lookup(Registries.ENCHANTMENT);
        var categoryLookup = context.lookup(EnchiridionRegistries.ENCHANTMENT_CATEGORY);

        // Only a provider predicate is given here, and it matches the plain bookshelf block by
        // type. Unlike the chiseled entries, this entry sets no table power threshold.
        context.register(BOOKSHELF, new EnchantingTableParticleProvider(new ConditionalWeighted<>(
                ParticleTypes.ENCHANT,
                Optional.of(new EnchantingTableProviderConditions(
                        DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                .of(blockLookup, Blocks.BOOKSHELF)
                        .build())
                )),
                1
        )));

        // The first condition looks for a held enchanted book that passes the PRIMARY category
        // check. The second is tested on the enchanting table and needs its ENCHANTING_POWER
        // component to be at least 20.0, so this colour appears only at that power or above. For
        // example, with a primary book and a secondary book on one shelf and power 25, both
        // entries match, and each colour has weight 1 of 2.
        context.register(CHISELED_BOOKSHELF_PRIMARY, new EnchantingTableParticleProvider(new ConditionalWeighted<>(
                new CategoryColorEnchantParticleOptions(EnchiridionEnchantmentCategories.PRIMARY),
                Optional.of(new EnchantingTableProviderConditions(
                        chiseledBookshelfCategoryPredicate(itemLookup, categoryLookup.getOrThrow(EnchiridionEnchantmentCategories.PRIMARY)),
                        DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                                .components(DataComponentMatchers.Builder.components()
                                        .partial(
                                                EnchiridionDataComponentPredicateTypes.ENCHANTING_POWER.get(),
                                                new EnchantingPowerPredicate(MinMaxBounds.Doubles.atLeast(20.0))
                                        )
                                .build())
                .build())
                )),
                1
        )));
        // Same shape as the primary entry, with SECONDARY as both the particle colour and the
        // category tested.
        context.register(CHISELED_BOOKSHELF_SECONDARY, new EnchantingTableParticleProvider(new ConditionalWeighted<>(
                new CategoryColorEnchantParticleOptions(EnchiridionEnchantmentCategories.SECONDARY),
                Optional.of(new EnchantingTableProviderConditions(
                        chiseledBookshelfCategoryPredicate(itemLookup, categoryLookup.getOrThrow(EnchiridionEnchantmentCategories.SECONDARY)),
                        DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                                .components(DataComponentMatchers.Builder.components()
                                        .partial(
                                                EnchiridionDataComponentPredicateTypes.ENCHANTING_POWER.get(),
                                                new EnchantingPowerPredicate(MinMaxBounds.Doubles.atLeast(20.0))
                                        )
                                .build())
                .build())
                )),
                1
        )));
        // Same shape again, with TERTIARY as the colour and the category tested.
        context.register(CHISELED_BOOKSHELF_TERTIARY, new EnchantingTableParticleProvider(new ConditionalWeighted<>(
                new CategoryColorEnchantParticleOptions(EnchiridionEnchantmentCategories.TERTIARY),
                Optional.of(new EnchantingTableProviderConditions(
                        chiseledBookshelfCategoryPredicate(itemLookup, categoryLookup.getOrThrow(EnchiridionEnchantmentCategories.TERTIARY)),
                        DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                                .components(DataComponentMatchers.Builder.components()
                                        .partial(
                                                EnchiridionDataComponentPredicateTypes.ENCHANTING_POWER.get(),
                                                new EnchantingPowerPredicate(MinMaxBounds.Doubles.atLeast(20.0))
                                        )
                                .build())
                .build())
                )),
                1
        )));
        // Same shape again, with UNCATEGORIZED as the colour and the category tested.
        context.register(CHISELED_BOOKSHELF_UNCATEGORIZED, new EnchantingTableParticleProvider(new ConditionalWeighted<>(
                new CategoryColorEnchantParticleOptions(EnchiridionEnchantmentCategories.UNCATEGORIZED),
                Optional.of(new EnchantingTableProviderConditions(
                        chiseledBookshelfCategoryPredicate(itemLookup, categoryLookup.getOrThrow(EnchiridionEnchantmentCategories.UNCATEGORIZED)),
                        DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                                .components(DataComponentMatchers.Builder.components()
                                        .partial(
                                                EnchiridionDataComponentPredicateTypes.ENCHANTING_POWER.get(),
                                                new EnchantingPowerPredicate(MinMaxBounds.Doubles.atLeast(20.0))
                                        )
                                .build())
                .build())
                )),
                1
        )));
        // Uses the curse predicate instead of the single-category one. That predicate also accepts
        // a book whose stored enchantments include one from the curse tag. The 20.0 power
        // threshold is unchanged.
        context.register(CHISELED_BOOKSHELF_CURSE, new EnchantingTableParticleProvider(new ConditionalWeighted<>(
                new CategoryColorEnchantParticleOptions(EnchiridionEnchantmentCategories.CURSE),
                Optional.of(new EnchantingTableProviderConditions(
                        chiseledBookshelfCursePredicate(itemLookup, categoryLookup, enchantmentLookup),
                        DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                                .components(DataComponentMatchers.Builder.components()
                                        .partial(
                                                EnchiridionDataComponentPredicateTypes.ENCHANTING_POWER.get(),
                                                new EnchantingPowerPredicate(MinMaxBounds.Doubles.atLeast(20.0))
                                        )
                                .build())
                .build())
                )),
                1
        )));
        // Uses the default enchantment colour. Its condition contains the inverse of the curse
        // predicate, so a block that matches the curse entry never matches this one as well. The
        // same 20.0 power threshold applies.
        context.register(CHISELED_BOOKSHELF_FALLBACK, new EnchantingTableParticleProvider(new ConditionalWeighted<>(
                new CategoryColorEnchantParticleOptions(CategoryColorEnchantParticleOptions.DEFAULT_ENCHANTMENT_COLOR),
                Optional.of(new EnchantingTableProviderConditions(
                        nonCurseDisabledCategoriesPredicate(itemLookup, categoryLookup, enchantmentLookup),
                        DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                                .components(DataComponentMatchers.Builder.components()
                                        .partial(
                                                EnchiridionDataComponentPredicateTypes.ENCHANTING_POWER.get(),
                                                new EnchantingPowerPredicate(MinMaxBounds.Doubles.atLeast(20.0))
                                        )
                                .build())
                .build())
                )),
                1
        )));
    }

    /**
     * Builds a predicate over a block's container component. It passes when at least one stored
     * item is an enchanted book and that book's EnchantmentCategoriesPredicate check, restricted
     * to a set holding only the given category, passes. No count or size limit is set, and the
     * block type is not tested, so any block whose container component holds such a book
     * qualifies. Each call builds a new predicate, so every caller gets its own copy.
     */
    private static ExtendedBlockPredicate chiseledBookshelfCategoryPredicate(HolderGetter<Item> itemLookup, Holder<EnchantmentCategory> category) {
        return DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                .components(DataComponentMatchers.Builder.components()
                        .partial(
                                DataComponentPredicates.CONTAINER,
                                new ContainerPredicate(Optional.of(
                                        new CollectionPredicate<>(
                                                Optional.of(CollectionContentsPredicate.of(ItemPredicate.Builder.item()
                                        .of(itemLookup, Items.ENCHANTED_BOOK)
                                        .withComponents(
                                                        DataComponentMatchers.Builder.components()
                                                        .partial(EnchantmentCategoriesPredicate.TYPE, new EnchantmentCategoriesPredicate(
                                                Optional.of(HolderSet.direct(category)),
                                                Optional.empty(),
                                                MinMaxBounds.Ints.ANY
                                        ))
                                        .build())
                                        .build())),
                                        Optional.empty(),
                                        Optional.empty()
                                )))
                        ).build())
                .build());
    }

    /**
     * Passes when either branch passes. The first branch needs a held book that passes the CURSE
     * category check. The second branch needs an enchanted book whose STORED_ENCHANTMENTS include
     * any enchantment from the vanilla curse tag, at any level. The second branch mirrors the
     * container check in chiseledBookshelfCategoryPredicate but reads stored enchantments instead
     * of categories.
     */
    private static ExtendedBlockPredicate chiseledBookshelfCursePredicate(
            HolderGetter<Item> itemLookup,
            HolderGetter<EnchantmentCategory> categories,
            HolderGetter<Enchantment> enchantments
    ) {
        return AnyOfExtendedBlockPredicate.anyOf(
                chiseledBookshelfCategoryPredicate(itemLookup, categories.getOrThrow(EnchiridionEnchantmentCategories.CURSE)),
                DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                        .components(DataComponentMatchers.Builder.components()
                                .partial(
                                        DataComponentPredicates.CONTAINER,
                                        new ContainerPredicate(Optional.of(
                                                new CollectionPredicate<>(
                                                        Optional.of(CollectionContentsPredicate.of(ItemPredicate.Builder.item()
                                                .of(itemLookup, Items.ENCHANTED_BOOK)
                                                .withComponents(DataComponentMatchers.Builder.components()
                                                        .partial(DataComponentPredicates.STORED_ENCHANTMENTS, EnchantmentsPredicate.storedEnchantments(List.of(
                                                                new EnchantmentPredicate(enchantments.getOrThrow(EnchantmentTags.CURSE), MinMaxBounds.Ints.ANY)
                                                        )))
                                        .build())
                                        .build())),
                                        Optional.empty(),
                                        Optional.empty()
                                )))
                        ).build())
                .build())
        );
    }

    /**
     * Combines two parts. The first is an EnchantmentCategoriesPredicate with no category set, an
     * empty second field, any count and its flag set to false. The second is the negation of the
     * curse predicate. Unlike the category helper, the first part is applied to the block's own
     * components rather than to the items in its container.
     */
    private static ExtendedBlockPredicate nonCurseDisabledCategoriesPredicate(
            HolderGetter<Item> itemLookup,
            HolderGetter<EnchantmentCategory> categories,
            HolderGetter<Enchantment> enchantments
    ) {
        // allOf fails whenever the curse predicate matches, because its inversion then fails. So,
        // for a single block, the curse entry and the fallback entry can never both apply.
        return AllOfExtendedBlockPredicate.allOf(
                DefaultExtendedBlockPredicate.of(BlockPredicate.Builder.block()
                        .components(DataComponentMatchers.Builder.components()
                                .partial(
                                        EnchantmentCategoriesPredicate.TYPE,
                                        new EnchantmentCategoriesPredicate(
                                                Optional.empty(),
                                                Optional.empty(),
                                                MinMaxBounds.Ints.ANY,
                                                false
                                        )
                                ).build())
                .build()),
                InvertedExtendedBlockPredicate.inverted(chiseledBookshelfCursePredicate(itemLookup, categories, enchantments))
        );
    }
}
