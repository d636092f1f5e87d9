package org.solleren.enchiridion.world.item.enchantment;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.item.component.DefaultAmmo;
import org.solleren.enchiridion.world.item.enchantment.effect.ConditionalSidedEnchantmentEntityEffect;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.LootEffect;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.sided.SidedEnchantmentEntityEffectInstance;

/**
 * Reads the mod's enchantment effect components from the enchantments on an item or an entity's
 * equipment, and runs or applies them.
 */
public class EnchiridionEnchantmentHelper {
    /**
     * The block each player looked at on the last server tick; null when they looked at none.
     */
    private static final Map<ServerPlayer, BlockPos> TARGET_BLOCKS = new WeakHashMap<>();

    /**
     * Every effect of the component on the stack's enchantments, in their order, each with its
     * enchantment and level.
     */
    public static <T> List<EffectEntry<T>> getEnchantmentEffects(RegistryAccess registries, ItemStack stack, DataComponentType<List<T>> type) {
        List<EffectEntry<T>> entries = new ArrayList<>();
        // Only DataComponents.ENCHANTMENTS is read, so enchantments stored on an enchanted book
        // yield no effects here.
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            for (T effect : entry.getKey().value().getEffects(type)) {
                entries.add(new EffectEntry<>(entry.getKey(), entry.getIntValue(), effect));
            }
        }
        return entries;
    }

    /**
     * The value after every value effect of the component on the stack's enchantments, in turn.
     */
    private static float modifyValue(ItemStack stack, DataComponentType<List<EnchantmentValueEffect>> type, RandomSource random, float value) {
        for (EffectEntry<EnchantmentValueEffect> entry : getEnchantmentEffects(null, stack, type)) {
            // Each effect takes the previous one's output. Example: on 1, adding 2 and then
            // multiplying by 3 gives 9, while the other order gives 5. The order follows the
            // enchantments on the stack.
            value = entry.effect().process(entry.level(), random, value);
        }
        return value;
    }

    /**
     * The first default ammo that the stack's enchantments give it.
     */
    public static Optional<DefaultAmmo> getDefaultAmmo(ServerLevel level, ItemStack stack) {
        // Only the first effect in enchantment order counts, and later ones are ignored.
        return getEnchantmentEffects(level.registryAccess(), stack, EnchiridionEnchantmentEffectComponents.DEFAULT_AMMO.get())
                .stream().findFirst().map(EffectEntry::effect);
    }

    /**
     * The first item model that the stack's enchantments draw it with, or null.
     */
    public static @Nullable Identifier setItemModelOverride(ServerLevel level, ItemStack stack) {
        return getEnchantmentEffects(level.registryAccess(), stack, EnchiridionEnchantmentEffectComponents.ITEM_MODEL_OVERRIDE.get())
                .stream().findFirst().map(EffectEntry::effect).orElse(null);
    }

    public static int modifyItemUseDuration(ServerLevel level, LivingEntity user, EquipmentSlot slot, ItemStack stack, int duration) {
        // The value passes through float and the cast truncates toward zero, e.g. 31.8 becomes 31.
        return (int) modifyValue(stack, EnchiridionEnchantmentEffectComponents.ITEM_USE_DURATION.get(), user.getRandom(), duration);
    }

    /**
     * The smash radius of the attacker's weapon.
     */
    public static double increaseMaceRadius(LivingEntity attacker, double radius) {
        // The radius passes through float, so a double input loses precision even when no effect
        // applies.
        return modifyValue(attacker.getWeaponItem(), EnchiridionEnchantmentEffectComponents.MACE_RADIUS.get(), attacker.getRandom(), (float) radius);
    }

    /**
     * The smash knockback of the attacker's weapon.
     */
    public static double increaseMaceKnockback(LivingEntity attacker, double knockback) {
        return modifyValue(attacker.getWeaponItem(), EnchiridionEnchantmentEffectComponents.MACE_KNOCKBACK.get(), attacker.getRandom(), (float) knockback);
    }

    /**
     * The modifier as the stack's tooltip shows it, its amount changed by the stack's enchantments.
     */
    public static AttributeModifier getModifiedBaseAttributeDisplay(AttributeModifier modifier, Player player, ItemStack stack) {
        // Only the amount changes; the id and operation are kept. Effects that use the random
        // source may give a different amount each time this is called.
        float amount = modifyValue(stack, EnchiridionEnchantmentEffectComponents.BASE_ATTRIBUTE_DISPLAY.get(), player.getRandom(), (float) modifier.amount());
        return new AttributeModifier(modifier.id(), amount, modifier.operation());
    }

    /**
     * When the block the player looks at (within reach) is another than on the last tick, the
     * effects of their equipment run on the player at the new block's centre.
     */
    public static void updateTargetBlockChangedEffects(ServerPlayer player) {
        ServerLevel level = player.level();
        Vec3 eye = player.getEyePosition();
        // The view direction scaled by the interaction range, so the ray ends at the player's
        // reach.
        Vec3 reach = player.getViewVector(1).scale(player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
        // A miss still yields a position, at the ray's end. That block is usually air, so an air
        // block counts as no target.
        BlockPos target = level.clip(new ClipContext(eye, eye.add(reach), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).getBlockPos();
        if (level.getBlockState(target).isAir()) target = null;
        // Nothing happens while the target is unchanged, including no target on both ticks. A
        // player not yet in the map reads as null, so that player looking at nothing is also
        // skipped.
        if (target == null ? TARGET_BLOCKS.get(player) == null : target.equals(TARGET_BLOCKS.get(player))) return;
        // Stored before the null check, so looking away clears the entry and looking back at the
        // same block fires the effects again.
        TARGET_BLOCKS.put(player, target);
        if (target == null) return;
        // Block centre, e.g. (3, 64, -2) gives (3.5, 64.5, -1.5).
        Vec3 origin = new Vec3(target.getX() + 0.5, target.getY() + 0.5, target.getZ() + 0.5);
        // Every slot is visited, hands included. An empty stack has no enchantments and adds
        // nothing.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            for (EffectEntry<EnchantmentEntityEffect> entry : getEnchantmentEffects(level.registryAccess(), stack, EnchiridionEnchantmentEffectComponents.TARGET_BLOCK_CHANGED.get())) {
                entry.effect().apply(level, entry.level(), new EnchantedItemInUse(stack, slot, player), player, origin);
            }
        }
    }

    /**
     * Rolls the loot effects of the tool's enchantments into the loot, when the context holds the
     * parameters of the set. An effect whose requirements hold (seen with the enchanted parameters
     * and the level) rolls its table with the same parameters, unless it did so recursion_limit
     * times in this root roll: that roll comes back here through the same loot hook, and the counts
     * in timesRecursed are shared. Returns whether any effect rolled.
     */
    public static boolean modifyLootTable(ObjectArrayList<ItemStack> loot, LootContext context, Holder<LootTable> table, ContextKeySet params, ContextKeySet enchantedParams, DataComponentType<List<LootEffect>> type, Map<LootEffect, Integer> timesRecursed) {
        ItemStack tool = getTool(context, params);
        if (tool == null) return false;
        boolean modified = false;
        for (EffectEntry<LootEffect> entry : getEnchantmentEffects(context.getLevel().registryAccess(), tool, type)) {
            LootEffect effect = entry.effect();
            int times = timesRecursed.getOrDefault(effect, 0);
            // Each effect counts separately, and a limit of 0 or less means the effect never
            // rolls.
            if (times >= effect.recursionLimit()) continue;
            // The requirement context names the current table and carries the level as
            // ENCHANTMENT_LEVEL. orElseThrow throws for a table holder that has no key.
            LootContext enchanted = withParameters(context, enchantedParams, table.unwrapKey().orElseThrow().identifier(), entry.level());
            if (effect.requirements().isPresent() && !effect.requirements().get().test(enchanted)) continue;
            // Raised before rolling, so the nested roll, which shares this map, already sees the
            // new count. Raising it afterwards would let the nested roll recurse without a limit.
            timesRecursed.put(effect, times + 1);
            // Throws if the effect's loot table is not registered.
            LootTable effectTable = context.getResolver().lookupOrThrow(Registries.LOOT_TABLE).getOrThrow(effect.lootTable()).value();
            // The nested roll gets the parameters of params without the enchantment level, under
            // the effect table's id.
            loot.addAll(effectTable.getRandomItems(withParameters(context, params, effect.lootTable().identifier(), null)));
            modified = true;
        }
        return modified;
    }

    /**
     * Runs the loot functions of the tool's enchantments, in turn, on every item of the loot, when
     * the context holds the parameters of the set. Returns whether there were any.
     */
    public static boolean runFunctionsOnLootTable(ObjectArrayList<ItemStack> loot, LootContext context, Holder<LootTable> table, ContextKeySet params, DataComponentType<List<LootItemFunction>> type) {
        ItemStack tool = getTool(context, params);
        if (tool == null) return false;
        List<EffectEntry<LootItemFunction>> functions = getEnchantmentEffects(context.getLevel().registryAccess(), tool, type);
        // The loot keeps its size. Each function works on the previous function's output.
        loot.replaceAll(stack -> {
            for (EffectEntry<LootItemFunction> function : functions) stack = function.effect().apply(stack, context);
            return stack;
        });
        // True whenever the tool has such functions, even if the loot was empty.
        return !functions.isEmpty();
    }

    /**
     * The loot's tool, when the context holds every parameter that the set requires; else null.
     */
    private static @Nullable ItemStack getTool(LootContext context, ContextKeySet params) {
        // Only the required keys must be present; optional ones may be missing.
        if (!params.required().stream().allMatch(key -> context.getOptionalParameter(key) != null)) return null;
        return context.getOptionalParameter(LootContextParams.TOOL);
    }

    /**
     * A context for the table with the parameters of the set that the given one holds, and the
     * enchantment level when there is one.
     */
    private static LootContext withParameters(LootContext context, ContextKeySet params, Identifier table, @Nullable Integer level) {
        Map<ContextKey<?>, Object> values = new HashMap<>();
        params.allowed().forEach(key -> {
            // Allowed parameters missing from the given context are left out rather than set to
            // null.
            if (context.getOptionalParameter(key) != null) values.put(key, context.getOptionalParameter(key));
        });
        if (level != null) values.put(LootContextParams.ENCHANTMENT_LEVEL, level);
        // The same level and random source are used, so the nested roll draws from the same random
        // sequence.
        return new LootContext(context.getLevel(), values, context.getRandom(), table);
    }

    /**
     * The heads that the killer's weapon makes the victim drop; none but for a player's kill.
     */
    public static List<ItemStack> dropSkulls(LivingEntity victim, @Nullable Player killer, DamageSource source) {
        // Kills that are not by a player drop no heads.
        if (killer == null) return List.of();
        return getEnchantmentEffects(victim.level().registryAccess(), killer.getWeaponItem(), EnchiridionEnchantmentEffectComponents.DROP_SKULLS.get())
                .stream().map(entry -> entry.effect().copy()).toList();
    }

    /**
     * While its main-hand item's enchantments allow more uses, an entity that has stopped using it
     * uses it again; USE_AMOUNT counts those uses until the entity holds no such item.
     */
    public static void autoUse(LivingEntity entity) {
        ItemStack stack = entity.getItemInHand(InteractionHand.MAIN_HAND);
        DataComponentType<Integer> useAmount = EnchiridionEntityDataComponents.USE_AMOUNT.get();
        if (getEnchantmentEffects(entity.level().registryAccess(), stack, EnchiridionEnchantmentEffectComponents.AUTO_USE.get()).isEmpty()) {
            // Removing the count resets it, so the next item with this effect starts again from
            // zero uses.
            if (CowponentsEntityHelper.has(entity, useAmount)) CowponentsEntityHelper.remove(entity, useAmount);
            return;
        }
        int uses = CowponentsEntityHelper.getOrDefault(entity, useAmount, 0);
        // The allowed number of uses is the value effects applied to 0, e.g. an add of 3 allows
        // three restarts. The count is not reset between uses, only when the item loses the
        // effect.
        if (!entity.isUsingItem() && uses < modifyValue(stack, EnchiridionEnchantmentEffectComponents.AUTO_USE.get(), entity.getRandom(), 0)) {
            entity.startUsingItem(InteractionHand.MAIN_HAND);
            CowponentsEntityHelper.set(entity, useAmount, uses + 1);
        }
    }

    /**
     * SPRINT_WHILST_USING_ITEM holds the slowdown scale while the entity uses an item whose
     * enchantments let it sprint, and is gone otherwise.
     */
    public static void allowSprintWhilstUsingItems(LivingEntity entity) {
        ItemStack stack = entity.getUseItem();
        DataComponentType<Float> sprint = EnchiridionEntityDataComponents.SPRINT_WHILST_USING_ITEM.get();
        if (entity.isUsingItem() && !getEnchantmentEffects(entity.level().registryAccess(), stack, EnchiridionEnchantmentEffectComponents.SPRINT_WHILST_USING_ITEMS.get()).isEmpty()) {
            // Starts from 1.0, so a stack whose effects change nothing stores a scale of 1.
            CowponentsEntityHelper.set(entity, sprint, modifyValue(stack, EnchiridionEnchantmentEffectComponents.SPRINT_WHILST_USING_ITEMS.get(), entity.getRandom(), 1.0F));
        } else if (CowponentsEntityHelper.has(entity, sprint)) {
            CowponentsEntityHelper.remove(entity, sprint);
        }
    }

    /**
     * Each tick, the client's side of the weapon's hit and miss effects whose requirements hold at
     * the looked-at target is attached to the entity, in place of the last tick's, for the client
     * to run on its next attack.
     */
    public static void tickOnAttackOrMissEffects(LivingEntity entity, Vec3 target,
                                                 DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>> hitType,
                                                 DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>> missType) {
        DataComponentType<Map<ConditionalSidedEnchantmentEntityEffect.Key, List<Pair<SidedEnchantmentEntityEffectInstance, Integer>>>> attached =
                EnchiridionEntityDataComponents.CLIENT_ENTITY_EFFECT_COMPONENTS.get();
        for (DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>> type : List.of(hitType, missType)) {
            Identifier id = BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE.getKey(type);
            // This type's attachments from the last tick are removed before the new ones are
            // gathered.
            ConditionalSidedEnchantmentEntityEffect.removeAllOfType(id, entity);
            // Re-read after each removal, so the miss pass starts from the map the hit pass just
            // wrote.
            Map<ConditionalSidedEnchantmentEntityEffect.Key, List<Pair<SidedEnchantmentEntityEffectInstance, Integer>>> effects =
                    new HashMap<>(CowponentsEntityHelper.getOrDefault(entity, attached, Map.of()));
            for (EffectEntry<ConditionalSidedEnchantmentEntityEffect> entry : getEnchantmentEffects(entity.level().registryAccess(), entity.getWeaponItem(), type)) {
                if (entry.effect().side() == ConditionalSidedEnchantmentEntityEffect.Side.CLIENT
                        && entry.effect().effect() instanceof SidedEnchantmentEntityEffectInstance instance
                        && requirementsHold(entry.effect(), entity, target)) {
                    effects.computeIfAbsent(new ConditionalSidedEnchantmentEntityEffect.Key(id, entry.enchantment()), key -> new ArrayList<>())
                            .add(Pair.of(instance, entry.level()));
                }
            }
            // Written only when the map holds something.
            if (!effects.isEmpty()) CowponentsEntityHelper.set(entity, attached, effects);
        }
    }

    public static void runHitAttackEffects(ServerPlayer player, Vec3 hitTarget) {
        runAttackEffects(player, hitTarget, EnchiridionEnchantmentEffectComponents.HIT_ATTACK.get());
    }

    public static void runMissedAttackEffects(ServerPlayer player, Vec3 hitTarget) {
        runAttackEffects(player, hitTarget, EnchiridionEnchantmentEffectComponents.MISSED_ATTACK.get());
    }

    /**
     * The server's side of the weapon's attack effects of the type, whose requirements hold, run on
     * the player at the attacked point.
     */
    private static void runAttackEffects(ServerPlayer player, Vec3 hitTarget, DataComponentType<List<ConditionalSidedEnchantmentEntityEffect>> type) {
        ItemStack weapon = player.getWeaponItem();
        for (EffectEntry<ConditionalSidedEnchantmentEntityEffect> entry : getEnchantmentEffects(player.level().registryAccess(), weapon, type)) {
            // Only SERVER-side effects run here; CLIENT-side ones are attached in
            // tickOnAttackOrMissEffects.
            if (entry.effect().side() == ConditionalSidedEnchantmentEntityEffect.Side.SERVER && requirementsHold(entry.effect(), player, hitTarget)) {
                // The weapon is always reported as in the main-hand slot.
                entry.effect().effect().apply(player.level(), entry.level(), new EnchantedItemInUse(weapon, EquipmentSlot.MAINHAND, player), player, hitTarget);
            }
        }
    }

    /**
     * Requirements are tested with the entity as this entity at the target point; on a client
     * nothing is tested.
     */
    private static boolean requirementsHold(ConditionalSidedEnchantmentEntityEffect effect, Entity entity, Vec3 target) {
        // An effect with requirements never holds on a client, because they are tested only in a
        // ServerLevel. An effect without requirements holds everywhere.
        return effect.requirements().map(condition -> entity.level() instanceof ServerLevel level
                && condition.test(new LootContext(level, Map.of(LootContextParams.THIS_ENTITY, entity, LootContextParams.ORIGIN, target), entity.getRandom(), null))).orElse(true);
    }

    /**
     * One effect of an enchantment on an item, with the enchantment and its level.
     */
    public record EffectEntry<T>(Holder<Enchantment> enchantment, int level, T effect) {
    }
}
