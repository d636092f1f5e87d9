package org.solleren.enchiridion.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.world.item.component.DefaultAmmo;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;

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
            value = entry.effect().process(entry.level(), random, value);
        }
        return value;
    }

    /**
     * The first default ammo that the stack's enchantments give it.
     */
    public static Optional<DefaultAmmo> getDefaultAmmo(ServerLevel level, ItemStack stack) {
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
        return (int) modifyValue(stack, EnchiridionEnchantmentEffectComponents.ITEM_USE_DURATION.get(), user.getRandom(), duration);
    }

    /**
     * The smash radius of the attacker's weapon.
     */
    public static double increaseMaceRadius(LivingEntity attacker, double radius) {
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
        Vec3 reach = player.getViewVector(1).scale(player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
        BlockPos target = level.clip(new ClipContext(eye, eye.add(reach), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).getBlockPos();
        if (level.getBlockState(target).isAir()) target = null;
        if (target == null ? TARGET_BLOCKS.get(player) == null : target.equals(TARGET_BLOCKS.get(player))) return;
        TARGET_BLOCKS.put(player, target);
        if (target == null) return;
        Vec3 origin = new Vec3(target.getX() + 0.5, target.getY() + 0.5, target.getZ() + 0.5);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            for (EffectEntry<EnchantmentEntityEffect> entry : getEnchantmentEffects(level.registryAccess(), stack, EnchiridionEnchantmentEffectComponents.TARGET_BLOCK_CHANGED.get())) {
                entry.effect().apply(level, entry.level(), new EnchantedItemInUse(stack, slot, player), player, origin);
            }
        }
    }

    /**
     * One effect of an enchantment on an item, with the enchantment and its level.
     */
    public record EffectEntry<T>(Holder<Enchantment> enchantment, int level, T effect) {
    }
}
