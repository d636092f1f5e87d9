/*
 * After a loot table rolls its items, finds the table's registry key and lets enchantment effects
 * rewrite the drops. It first treats them as block loot and, only if that step changed nothing and
 * the table has the fishing tag, then as fishing loot. Each pass calls
 * EnchiridionEnchantmentHelper.modifyLootTable and then runFunctionsOnLootTable on the same list,
 * which is then returned. Two static fields track recursion when rolls nest. The first call that
 * finds them null records its context as root and creates a fresh counter map, and only the call
 * holding that context clears them.
 */
package org.solleren.enchiridion.fabric.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import org.apache.commons.lang3.mutable.MutableObject;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.solleren.enchiridion.registry.EnchiridionTags;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchiridionEnchantmentEffectComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.LootEffect;
import org.solleren.enchiridion.world.loot.EnchiridionLootContextKeySets;

@Mixin(LootTable.class)
public abstract class Mixin_LootTable {
    /**
     * Set by the first call that finds it null; compared by identity so that only the call owning
     * this context clears the shared state.
     */
    @Unique private static MutableObject<LootContext> enchiridion$rootContext;
    /**
     * Per-effect recursion counts passed to modifyLootTable; they share the root context's
     * lifetime, so nested rolls add to the same map.
     */
    @Unique private static Map<LootEffect, Integer> enchiridion$timesRecursed;

    @ModifyReturnValue(method = "getRandomItems(Lnet/minecraft/world/level/storage/loot/LootContext;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;", at = @At("RETURN"))
    private ObjectArrayList<ItemStack> enchiridion$modifyItemsForLootTable(ObjectArrayList<ItemStack> original, @Local(argsOnly = true) LootContext context) {
        // If the loot table registry cannot be found, the items are returned as rolled.
        final Optional<? extends HolderLookup.RegistryLookup<LootTable>> optionalRegistry = context.getLevel().getServer().reloadableRegistries().lookup().lookup(Registries.LOOT_TABLE);

        if (optionalRegistry.isEmpty()) return original;

        final LootTable thisLootTable = (LootTable) (Object) this;
        final HolderLookup.RegistryLookup<LootTable> registry = optionalRegistry.get();
        // Finds the key by scanning every bound table and comparing by identity, so the cost grows
        // with the number of registered tables. A table not in the registry yields no key.
        final Optional<ResourceKey<LootTable>> key = registry.listElements()
                .filter(lootTable -> lootTable.isBound() && lootTable.value() == thisLootTable)
                .map(Holder.Reference::key)
                .findFirst();
        final Optional<Holder<LootTable>> holder = key.map(registry::getOrThrow);

        // Tables with no registry key keep their items as rolled.
        if (key.isEmpty() || holder.isEmpty()) return original;

        // A nested roll finds the fields already set and reuses them, so recursion counts span the
        // whole chain of rolls.
        if (enchiridion$rootContext == null) {
            enchiridion$rootContext = new MutableObject<>(context);
            enchiridion$timesRecursed = new HashMap<>();
        }

        final boolean modifiedBlockTable = EnchiridionEnchantmentHelper.modifyLootTable(
                original,
                context,
                holder.get(),
                LootContextParamSets.BLOCK,
                EnchiridionLootContextKeySets.ENCHANTED_BLOCK,
                EnchiridionEnchantmentEffectComponents.BLOCK_LOOT.get(),
                enchiridion$timesRecursed);

        // Clears the state only in the call that owns the root context; nested calls with another
        // context leave it to the outer call.
        if (enchiridion$rootContext != null && enchiridion$rootContext.get() == context) {
            enchiridion$rootContext = null;
            enchiridion$timesRecursed = null;
        }

        final boolean ranFunctionsOnBlockTable = EnchiridionEnchantmentHelper.runFunctionsOnLootTable(
                original,
                context,
                holder.get(),
                LootContextParamSets.BLOCK,
                EnchiridionEnchantmentEffectComponents.RUN_FUNCTIONS_ON_BLOCK_LOOT.get());

        // If the block pass changed or processed anything, the call ends here, so a single call
        // never applies both block and fishing handling.
        if (modifiedBlockTable || ranFunctionsOnBlockTable) return original;

        if (!holder.get().is(EnchiridionTags.LootTableTags.IS_FISHING)) return original;

        // Seeds the tracking again, because the block pass above may have just cleared it.
        if (enchiridion$rootContext == null) {
            enchiridion$rootContext = new MutableObject<>(context);
            enchiridion$timesRecursed = new HashMap<>();
        }

        // The result is ignored; the fishing pass always continues to the function step.
        EnchiridionEnchantmentHelper.modifyLootTable(
                original,
                context,
                holder.get(),
                LootContextParamSets.FISHING,
                EnchiridionLootContextKeySets.ENCHANTED_FISHING,
                EnchiridionEnchantmentEffectComponents.FISHING_LOOT.get(),
                enchiridion$timesRecursed);

        if (enchiridion$rootContext != null && enchiridion$rootContext.get() == context) {
            enchiridion$rootContext = null;
            enchiridion$timesRecursed = null;
        }

        EnchiridionEnchantmentHelper.runFunctionsOnLootTable(
                original,
                context,
                holder.get(),
                LootContextParamSets.FISHING,
                EnchiridionEnchantmentEffectComponents.RUN_FUNCTIONS_ON_FISHING_LOOT.get()
        );

        // The helpers received this same list, so any changes they made are what gets returned.
        return original;
    }
}
