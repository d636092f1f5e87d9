package org.solleren.enchiridion.world.gamerule;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.gamerules.GameRule;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's game rules.
 */
public class EnchiridionGameRules {
    /**
     * Rules are registered into the vanilla game rule registry under the names given to register.
     */
    public static final EnchiridionDeferredRegistry<GameRule<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.GAME_RULE);

    /**
     * Whether armorers offer the simplified trades of the trade rebalance; off by default.
     */
    public static final EnchiridionDeferredValue<GameRule<?>, GameRule<Boolean>> SIMPLIFY_ARMORER_TRADES = DEFERRED.register("simplify_armorer_trades", () -> new GameRule<>(false));
}
