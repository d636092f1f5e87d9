/*
 * Defines the mod's custom statistics. Each name becomes an Identifier through Enchiridion.id and
 * is queued on a deferred registry over BuiltInRegistries.CUSTOM_STAT. It also gets a Stat with
 * its formatter from Stats.CUSTOM as soon as this class initializes.
 */
package org.solleren.enchiridion.stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionStats {
	/**
	 * Must stay declared above the stat fields, because static initializers run in textual order
	 * and registerCustomStat reads this field.
	 */
	public static final EnchiridionDeferredRegistry<Identifier> CUSTOM_STATS_DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.CUSTOM_STAT);

	public static final EnchiridionDeferredValue<Identifier, Identifier> LEVEL_UP_ENCHANTMENT = registerCustomStat("level_up_enchantment", StatFormatter.DEFAULT);
	public static final EnchiridionDeferredValue<Identifier, Identifier> REROLL_ENCHANTMENTS = registerCustomStat("reroll_enchantments", StatFormatter.DEFAULT);

	public static EnchiridionDeferredValue<Identifier, Identifier> registerCustomStat(String registryName, StatFormatter formatter) {
		Identifier statKey = Enchiridion.id(registryName);
		EnchiridionDeferredValue<Identifier, Identifier> stat = CUSTOM_STATS_DEFERRED.register(registryName, () -> statKey);
		// Stats.CUSTOM.get creates the Stat for this key with the given formatter; it runs right
		// at registration time, during class initialization.
		Stats.CUSTOM.get(stat.get(), formatter);
		return stat;
	}
}
