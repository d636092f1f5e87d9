/*
 * Makes a loot condition that passes only when a boolean game rule in the loot context's level
 * equals a stored value. The codec reads the rule by its registry name and rejects any rule whose
 * default is not a Boolean. That check is what lets test compare the rule's value with a plain
 * boolean.
 */
package org.solleren.enchiridion.world.loot.predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * True when the level's boolean game rule has the given value.
 */
public record GameRuleLootCondition(GameRule<Boolean> rule, boolean value) implements LootItemCondition {
    /**
     * Decoding checks the rule's default value, and the unchecked cast is reached only after that
     * check passes; a rule with a non-Boolean default becomes an error that names its registry
     * key. Encoding passes the rule through unchanged, so it is written as its registry name.
     */
    @SuppressWarnings("unchecked")
    private static final Codec<GameRule<Boolean>> BOOLEAN_RULE = BuiltInRegistries.GAME_RULE.byNameCodec().comapFlatMap(
            rule -> rule.defaultValue() instanceof Boolean ? DataResult.success((GameRule<Boolean>) rule) : DataResult.error(() -> "Not a boolean game rule: " + BuiltInRegistries.GAME_RULE.getKey(rule)),
            rule -> rule
    );
    public static final MapCodec<GameRuleLootCondition> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(
                    BOOLEAN_RULE.fieldOf("rule").forGetter(GameRuleLootCondition::rule),
                    Codec.BOOL.fieldOf("value").forGetter(GameRuleLootCondition::value)
            ).apply(inst, GameRuleLootCondition::new)
    );

    /**
     * The returned builder creates a new condition each time it is built, carrying the same rule
     * and value.
     */
    public static LootItemCondition.Builder gameRule(GameRule<Boolean> rule, boolean value) {
        return () -> new GameRuleLootCondition(rule, value);
    }

    @Override
    public boolean test(LootContext context) {
        // The rule's Boolean is unboxed and compared with value, so with value false the condition
        // passes while the rule is off.
        return context.getLevel().getGameRules().get(rule) == value;
    }

    @Override
    public MapCodec<GameRuleLootCondition> codec() {
        return CODEC;
    }
}
