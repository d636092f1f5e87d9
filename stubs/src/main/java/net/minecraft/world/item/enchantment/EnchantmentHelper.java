// Stand-in for Minecraft's EnchantmentHelper: reads a stack's enchantments, runs their effects on a value, and an attacker's post-attack effects.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;

public class EnchantmentHelper {
    /** Stacks here carry no enchantment damage effects, so the damage comes back as given. */
    public static float modifyDamage(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float damage) {
        return damage;
    }

    /** Runs the post_attack effects of the attacker's weapon enchantments whose enchanted party is the attacker. */
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
        if (!(source.getEntity() instanceof LivingEntity attacker)) return;
        ItemStack weapon = attacker.getWeaponItem();
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : weapon.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            for (TargetedConditionalEffect<EnchantmentEntityEffect> effect : entry.getKey().value().getEffects(EnchantmentEffectComponents.POST_ATTACK)) {
                if (effect.enchanted() != EnchantmentTarget.ATTACKER) continue;
                Entity affected = effect.affected() == EnchantmentTarget.VICTIM ? target : attacker;
                effect.effect().apply(level, entry.getIntValue(), new EnchantedItemInUse(weapon, EquipmentSlot.MAINHAND, attacker), affected, affected.position());
            }
        }
    }

    /** The enchantments of the stack, or the stored ones of an enchanted book. */
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(getComponentType(stack), ItemEnchantments.EMPTY);
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(getComponentType(stack), enchantments);
    }

    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> consumer) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack));
        consumer.accept(mutable);
        ItemEnchantments enchantments = mutable.toImmutable();
        setEnchantments(stack, enchantments);
        return enchantments;
    }

    private static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) {
        return stack.getItem() == Items.ENCHANTED_BOOK ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }
}
