package org.solleren.enchiridion.world.item.enchantment.effect;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;
import org.solleren.enchiridion.world.item.component.DefaultAmmo;

/**
 * The mod's enchantment effect components: the keys an enchantment's "effects" map may hold
 * besides the game's own.
 */
public class EnchiridionEnchantmentEffectComponents {
    /**
     * Entries go into the game's enchantment effect component registry. Every component holds a
     * list, so several enchantments or entries on one item add up; where only one can apply, the
     * first counts.
     */
    public static final EnchiridionDeferredRegistry<DataComponentType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE);

    /**
     * Effects run when the holder's attack hits an entity; each runs on its own side.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>>> HIT_ATTACK = register(
            "hit_attack", builder -> builder.persistent(ConditionalSidedEnchantmentEntityEffect.CODEC.listOf())
    );
    /**
     * Effects run when the holder's attack hits nothing.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>>> MISSED_ATTACK = register(
            "missed_attack", builder -> builder.persistent(ConditionalSidedEnchantmentEntityEffect.CODEC.listOf())
    );
    /**
     * The named charge counts the enchanted item is seeded with.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<ItemChargesEffect>>> CHARGES = register(
            "charges", builder -> builder.persistent(ItemChargesEffect.CODEC.listOf())
    );

    /**
     * The ammunition a projectile weapon shoots when its holder has none; the first one counts.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<DefaultAmmo>>> DEFAULT_AMMO = register(
            "default_ammo", builder -> builder.persistent(DefaultAmmo.CODEC.listOf())
    );
    /**
     * The item model the enchanted item is drawn with; the first one counts.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<Identifier>>> ITEM_MODEL_OVERRIDE = register(
            "item_model_override", builder -> builder.persistent(Identifier.CODEC.listOf())
    );
    /**
     * Changes how many ticks the enchanted item can be used for.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<EnchantmentValueEffect>>> ITEM_USE_DURATION = register(
            "item_use_duration", builder -> builder.persistent(EnchantmentValueEffect.CODEC.listOf())
    );
    /**
     * Changes the radius (3.5 blocks) around the target of a mace's smash attack.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<EnchantmentValueEffect>>> MACE_RADIUS = register(
            "mace_radius", builder -> builder.persistent(EnchantmentValueEffect.CODEC.listOf())
    );
    /**
     * Changes the knockback (3.5 less the distance to the target) of a mace's smash attack.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<EnchantmentValueEffect>>> MACE_KNOCKBACK = register(
            "mace_knockback", builder -> builder.persistent(EnchantmentValueEffect.CODEC.listOf())
    );
    /**
     * Changes the amount shown for the first attribute modifier in the enchanted item's tooltip.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<EnchantmentValueEffect>>> BASE_ATTRIBUTE_DISPLAY = register(
            "base_attribute_display", builder -> builder.persistent(EnchantmentValueEffect.CODEC.listOf())
    );
    /**
     * Effects run on the holder, at the block's centre, when the block they look at changes.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<EnchantmentEntityEffect>>> TARGET_BLOCK_CHANGED = register(
            "target_block_changed", builder -> builder.persistent(EnchantmentEntityEffect.CODEC.listOf())
    );

    /**
     * Extra loot rolled when a block's loot rolls with the enchanted tool.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<LootEffect>>> BLOCK_LOOT = register(
            "block_loot", builder -> builder.persistent(LootEffect.CODEC.listOf())
    );
    /**
     * Extra loot rolled when a fishing table (tag is_fishing) rolls with the enchanted rod.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<LootEffect>>> FISHING_LOOT = register(
            "fishing_loot", builder -> builder.persistent(LootEffect.CODEC.listOf())
    );
    /**
     * Loot functions run, in turn, on every item of a block's loot rolled with the enchanted tool.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<LootItemFunction>>> RUN_FUNCTIONS_ON_BLOCK_LOOT = register(
            "run_functions_on_block_loot", builder -> builder.persistent(LootItemFunctions.ROOT_CODEC.listOf())
    );
    /**
     * Loot functions run, in turn, on every item of a fishing table's loot rolled with the enchanted
     * rod.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<LootItemFunction>>> RUN_FUNCTIONS_ON_FISHING_LOOT = register(
            "run_functions_on_fishing_loot", builder -> builder.persistent(LootItemFunctions.ROOT_CODEC.listOf())
    );
    /**
     * Attributes the holder hands to the living entity it rides.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<AttributeTransferEffect>>> ATTRIBUTE_TRANSFER = register(
            "attribute_transfer", builder -> builder.persistent(AttributeTransferEffect.CODEC.listOf())
    );
    /**
     * How many more times the item in the main hand is used again as soon as its use ends.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<EnchantmentValueEffect>>> AUTO_USE = register(
            "auto_use", builder -> builder.persistent(EnchantmentValueEffect.CODEC.listOf())
    );
    /**
     * The heads that the enchanted weapon's kills drop, unless their loot already held one.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<ItemStack>>> DROP_SKULLS = register(
            "drop_skulls", builder -> builder.persistent(ItemStack.CODEC.listOf())
    );
    /**
     * Lets the holder sprint while using the enchanted item; the value (from 1) scales the slowdown
     * of using it.
     */
    public static final EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<List<EnchantmentValueEffect>>> SPRINT_WHILST_USING_ITEMS = register(
            "sprint_whilst_using_items", builder -> builder.persistent(EnchantmentValueEffect.CODEC.listOf())
    );

    /**
     * Each component is given only a persistent codec through the builder; none sets a network
     * codec here.
     */
    private static <T> EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<T>> register(String path, UnaryOperator<DataComponentType.Builder<T>> builder) {
        // The type is built inside the supplier, so it is created only when the deferred registry
        // registers it.
        return DEFERRED.register(path, () -> builder.apply(DataComponentType.builder()).build());
    }
}
