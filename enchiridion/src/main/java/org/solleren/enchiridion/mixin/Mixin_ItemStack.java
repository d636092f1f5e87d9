/*
 * Adds per-stack state and hooks to item stacks: a weakly held reference to the holding entity, a
 * cached use duration, and a last-seen enchantments hash. Every read of the components first
 * brings the enchantment categories component in line with the config and the current
 * enchantments. Each inventory tick refreshes default ammo, the model override and any missing
 * charge entries from enchantment effects. Copying a stack carries the holding entity over to the
 * copy. On the server, use-duration queries go through the enchantment helper, which sends a sync
 * payload to tracking clients whenever the computed value changes.
 */
package org.solleren.enchiridion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;

import java.lang.ref.WeakReference;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.duck.Duck_EntityHeldItemStack;
import org.solleren.enchiridion.duck.Duck_UseDuration;
import org.solleren.enchiridion.network.clientbound.SyncItemUseDurationClientboundPayload;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.DefaultAmmo;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.ItemChargesEffect;

@SuppressWarnings("DataFlowIssue")
@Mixin(ItemStack.class)
public abstract class Mixin_ItemStack implements Duck_EntityHeldItemStack, Duck_UseDuration {
  /**
   * Held weakly so that a stack kept alive elsewhere does not also keep its last holder in memory;
   * it starts empty, so the getter returns null until an entity is set.
   */
  @Unique private WeakReference<Entity> enchiridion$holdingEntity = new WeakReference<>(null);
  /**
   * Integer.MIN_VALUE marks the duration as not yet computed; the first getUseDuration call
   * replaces it with the unmodified duration.
   */
  @Unique private int enchiridion$itemUseDuration = Integer.MIN_VALUE;

  @Shadow public abstract boolean isEmpty();

  @Shadow public abstract <T> @Nullable T set(DataComponentType<T> component, @Nullable T value);

  @Shadow @Final private PatchedDataComponentMap components;

  @Shadow public abstract <T> T remove(DataComponentType<? extends T> type);

  /**
   * -1 marks that no hash has been recorded; the first non-empty enchantments seen in
   * getComponents overwrite it.
   */
  @Unique private int enchiridion$enchantmentsHash = -1;

  /**
   * Runs before every getComponents call, so the categories component is corrected before any
   * caller reads the map.
   */
  @Inject(method = "getComponents", at = @At("HEAD"))
  private void enchiridion$validateCategories(CallbackInfoReturnable<DataComponentMap> cir) {
    // If categories are disabled and we have categories, we should remove them
    if (!EnchiridionConfig.HOLDER.get().enableCategories()) {
      // Written straight to the patched map, so turning categories off in the config strips them
      // from a stack as soon as its components are read.
      components.remove(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get());
    } else {
      RegistryAccess registries = Enchiridion.getRegistryAccess();
      ItemStack stack = (ItemStack) (Object) this;
      // The invoked EnchantmentHelper method picks the enchantments component type for this stack,
      // and the same type is passed to both helpers below.
      DataComponentType<ItemEnchantments> enchantmentsComponentType = Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(stack);
      ItemEnchantments enchantments = components.getOrDefault(enchantmentsComponentType, ItemEnchantments.EMPTY);
      // Without a registry access nothing is recomputed, and stacks with no enchantments leave the
      // stored hash unchanged.
      if (registries != null) {
        if (!enchantments.isEmpty()) {
          int enchantmentsHash = enchantments.hashCode(); // Get current hash of enchantments
          // On the first pass the stored and current hashes match, so only a missing categories
          // component triggers the work. On later passes a different enchantments hash, for
          // example after an enchantment is added, also triggers it.
          if (enchiridion$enchantmentsHash == -1) enchiridion$enchantmentsHash = enchantmentsHash;
          if (!components.has(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get())
              || enchiridion$enchantmentsHash // we only want new hash
              != enchantmentsHash) {

            EnchantmentCategoryHelper.categorizeUncategorizedEnchantmentsOnItem(registries,
                components, enchantmentsComponentType);
            EnchantmentCategoryHelper.removeInvalidEnchantmentsFromItem(registries, components,
                enchantmentsComponentType);

            // Recorded only after both helpers have run, so later reads with unchanged
            // enchantments skip the work.
            enchiridion$enchantmentsHash = enchantmentsHash; // update current hash for next calc
          }
        }
      }
    }
  }

  @Inject(method = "inventoryTick", at = @At("TAIL"))
  private void enchiridion$addNewItemChargeEffects(
      Level level, @Nullable Entity owner, EquipmentSlot slot, CallbackInfo ci) {
    // Default ammo and the model override are computed only on the server; the charges loop below
    // runs on both sides.
    if (level instanceof ServerLevel serverLevel) {
      ItemStack stack = (ItemStack) (Object) this;
      // Only projectile weapons held in either hand get a default ammo value, recomputed every
      // tick; an empty helper result is stored as null.
      if ((slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND)
          && stack.getItem() instanceof ProjectileWeaponItem) {
        DefaultAmmo defaultAmmo =
            EnchiridionEnchantmentHelper.getDefaultAmmo(serverLevel, stack).orElse(null);
        stack.set(EnchiridionItemStackDataComponents.DEFAULT_AMMO.get(), defaultAmmo);
      }

      Identifier modelOverrideId = EnchiridionEnchantmentHelper.setItemModelOverride(serverLevel,
          stack);
      if (modelOverrideId !=
          stack.get(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get())) {
        stack.set(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get(),
            modelOverrideId);
      }
    }

    // There is one entry per charges effect on the stack. Each entry adds its id with its initial
    // value only when the charges map lacks that id, so existing counts are never reset.
    for (EnchiridionEnchantmentHelper.EffectEntry<ItemChargesEffect> entry : EnchiridionEnchantmentHelper.getEnchantmentEffects(
        level.registryAccess(), (ItemStack) (Object) this,
        EnchiridionEnchantmentEffectComponents.CHARGES.get()
    )) {
      // Read inside the loop so that an id added by an earlier entry is visible to the next one.
      Object2IntMap<Identifier> map = ((DataComponentHolder) this).getOrDefault(
          EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), Object2IntMaps.emptyMap());

      if (!map.containsKey(entry.effect().id())) {
        // Copied because the default empty map cannot be modified and the component value is
        // replaced rather than edited. For example, a map {a=2} plus a new effect b with initial
        // value 5 leaves the stack with {a=2, b=5}.
        Object2IntMap<Identifier> newMap = new Object2IntArrayMap<>(map);
        newMap.put(entry.effect().id(), entry.effect().initialValue());
        this.set(EnchiridionItemStackDataComponents.ITEM_CHARGES.get(), newMap);
      }
    }
  }

  @Override
  public Entity enchiridion$getEntity() {
    return enchiridion$holdingEntity.get();
  }

  @Override
  public void enchiridion$setEntity(Entity entity) {
    enchiridion$holdingEntity = new WeakReference<>(entity);
  }

  @Override
  public int enchiridion$getItemUseDuration() {
    return enchiridion$itemUseDuration;
  }

  @Override
  public void enchiridion$setItemUseDuration(int value) {
    enchiridion$itemUseDuration = value;
  }

  /**
   * Runs on the result of copy, so the holder reference moves to the new stack; the cached use
   * duration and the enchantments hash are not carried over here.
   */
  @ModifyReturnValue(method = "copy", at = @At("RETURN"))
  private ItemStack enchiridion$copyNewParams(ItemStack original) {
    // Empty copies are left untouched, and nothing is set when the holder has already been
    // collected or was never set.
    if (!original.isEmpty() && enchiridion$holdingEntity.get() != null) {
      ((Duck_EntityHeldItemStack) (Object) original)
          .enchiridion$setEntity(enchiridion$holdingEntity.get());
    }
    return original;
  }

  @ModifyReturnValue(method = "getUseDuration", at = @At("RETURN"))
  private int enchiridion$modifyUseDuration(int original, @Local(argsOnly = true) LivingEntity user) {
    if (!isEmpty() && (Object) this instanceof ItemStack stack) {
      // The first query stores the unmodified duration, which gives the change check below a
      // baseline.
      boolean itemUseDurationInitialised = enchiridion$itemUseDuration != Integer.MIN_VALUE;
      if (!itemUseDurationInitialised) enchiridion$itemUseDuration = original;
      // Only the server recomputes the duration; a client returns its stored value, which changes
      // only through enchiridion$setItemUseDuration.
      if (user.level() instanceof ServerLevel level) {
        // The slot follows the hand the user is currently using, so an off-hand use passes OFFHAND
        // to the helper.
        EquipmentSlot slot = user.getUsedItemHand() == InteractionHand.MAIN_HAND
            ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        int newDuration = EnchiridionEnchantmentHelper.modifyItemUseDuration(level, user, slot, stack, original);
        // A payload goes to clients tracking the user only when the result changes. For example, a
        // stored 72000 followed by a computed 36000 sends one payload, and repeated results of
        // 36000 send none.
        if (enchiridion$itemUseDuration != newDuration) {
          Enchiridion.getPlatformHelper().sendClientboundTracking(user,
              new SyncItemUseDurationClientboundPayload(user.getId(), newDuration, stack));
        }
        enchiridion$itemUseDuration = newDuration;
      }
      return enchiridion$itemUseDuration;
    } else return original;
  }
}
