// Stand-in for Minecraft's LootContext: the level, random source, queried loot table id and a map of parameters that loot is rolled with.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.context.ContextKey;

public class LootContext {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> params;
    private final RandomSource random;
    private final Identifier queriedLootTableId;

    public LootContext(ServerLevel level, Map<ContextKey<?>, Object> params, RandomSource random, Identifier queriedLootTableId) {
        this.level = level;
        this.params = Map.copyOf(params);
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public boolean hasParameter(ContextKey<?> key) {
        return params.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOptionalParameter(ContextKey<T> key) {
        return (T) params.get(key);
    }

    public <T> T getParameter(ContextKey<T> key) {
        T value = getOptionalParameter(key);
        if (value == null) throw new NoSuchElementException("Missing loot parameter " + key.name());
        return value;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** Where loot tables are found: the server's reloadable registries. */
    public HolderLookup.Provider getResolver() {
        return level.getServer().reloadableRegistries().lookup();
    }

    public Identifier getQueriedLootTableId() {
        return queriedLootTableId;
    }

    /** Which entity of the context a condition reads. */
    public enum EntityTarget {
        THIS("this", LootContextParams.THIS_ENTITY);

        /**
         * Any name decodes as THIS here with no error, while Minecraft also knows attacker,
         * direct_attacker and attacking_player and rejects other names.
         */
        public static final Codec<EntityTarget> CODEC = Codec.STRING.xmap(name -> THIS, target -> target.name);
        private final String name;
        private final ContextKey<? extends Entity> param;

        EntityTarget(String name, ContextKey<? extends Entity> param) {
            this.name = name;
            this.param = param;
        }

        public ContextKey<? extends Entity> getParam() {
            return param;
        }
    }
}
