/*
 * Takes each clientbound payload and writes its value into client-side state. Entity-targeted
 * payloads resolve the entity through getEntity. getEntity returns null when no level is loaded or
 * the id is unknown, and the instanceof checks then drop the payload quietly. The level-up values
 * reach the open container only if it is an enchantment menu. The /enchant category is parked in
 * ClientTextHelper until the matching chat message consumes and clears it.
 */
package org.solleren.enchiridion.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.solleren.enchiridion.client.util.ClientTextHelper;
import org.solleren.enchiridion.duck.Duck_EnchiridionEnchantmentMenu;
import org.solleren.enchiridion.duck.Duck_ServerSmashDamageSource;
import org.solleren.enchiridion.duck.Duck_UseDuration;
import org.solleren.enchiridion.duck.Duck_Whirlpool;
import org.solleren.enchiridion.network.clientbound.SendEnchantingTableParticlesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SendEnchantmentCategoryFromCommandClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncEnchantingTableLevelUpValuesClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncItemUseDurationClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncSmashAttackSourceClientboundPayload;
import org.solleren.enchiridion.network.clientbound.SyncWhirlpoolPercentageClientboundPayload;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleHelper;

/**
 * The client's handling of each clientbound payload: each stores what it receives where the
 * client reads it.
 */
public class EnchiridionClientboundPayloadHandlers {
    public static void handleSentEnchantmentCategoryFromCommand(SendEnchantmentCategoryFromCommandClientboundPayload payload) {
        // Each new payload overwrites the previous one. ClientTextHelper clears the field when it
        // rewrites the next /enchant success message, and disconnecting also clears it.
        ClientTextHelper.enchantCommandCategory = payload.enchantmentCategory();
    }

    public static void handleSentEnchantingTableParticles(SendEnchantingTableParticlesClientboundPayload payload) {
        EnchantingTableParticleHelper.setParticlePositions(payload.enchantingTable(), payload.particles());
    }

    public static void handleSyncingEnchantingLevelUpValues(SyncEnchantingTableLevelUpValuesClientboundPayload payload) {
        // If the player has closed the menu or switched to another kind, the values are dropped.
        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.containerMenu instanceof Duck_EnchiridionEnchantmentMenu menu) {
            menu.enchiridion$setLevelUpValues(payload);
        }
    }

    /**
     * Only an entity still using an item of the synced kind takes the duration.
     */
    public static void handleSyncingItemUseDuration(SyncItemUseDurationClientboundPayload payload) {
        // Only the item kind is compared, not the stack's components. The cast goes through Object
        // so it compiles, and it succeeds only if the stack class implements Duck_UseDuration at
        // runtime.
        if (getEntity(payload.entityId()) instanceof LivingEntity living && living.getUseItem().is(payload.stack().getItem())) {
            ((Duck_UseDuration) (Object) living.getUseItem()).enchiridion$setItemUseDuration(payload.value());
        }
    }

    public static void handleSyncingSmashAttackSource(SyncSmashAttackSourceClientboundPayload payload) {
        // An entity that does not implement the interface is skipped.
        if (getEntity(payload.attackerId()) instanceof Duck_ServerSmashDamageSource attacker) {
            attacker.enchiridion$setSmashAttackSource(payload.value());
        }
    }

    public static void handleSyncingWhirlpoolPercentage(SyncWhirlpoolPercentageClientboundPayload payload) {
        if (getEntity(payload.entityId()) instanceof Duck_Whirlpool entity) {
            entity.enchiridion$setWhirlpoolPercentage(payload.value());
        }
    }

    private static Entity getEntity(int id) {
        // With no level loaded, this returns null instead of calling into a missing level.
        return Minecraft.getInstance().level == null ? null : Minecraft.getInstance().level.getEntity(id);
    }
}
