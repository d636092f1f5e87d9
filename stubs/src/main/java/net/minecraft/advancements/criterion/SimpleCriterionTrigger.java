// Stand-in for Minecraft's SimpleCriterionTrigger: keeps players' listeners; a trigger awards those whose instance passes.
package net.minecraft.advancements.criterion;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<ServerPlayer, List<Listener<T>>> players = new IdentityHashMap<>();

    @Override
    public void addPlayerListener(ServerPlayer player, Listener<T> listener) {
        players.computeIfAbsent(player, p -> new ArrayList<>()).add(listener);
    }

    /** A listener is awarded (and dropped) when the test passes and its player predicate, if any, holds for the player. */
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        List<Listener<T>> listeners = players.getOrDefault(player, List.of());
        // Sets only this entity; the game's context also holds the player's position as origin.
        LootContext context = new LootContext(player.level(), Map.of(LootContextParams.THIS_ENTITY, player), player.getRandom(), null);
        for (Listener<T> listener : List.copyOf(listeners)) {
            if (test.test(listener.trigger()) && listener.trigger().player().map(p -> p.matches(context)).orElse(true)) {
                listeners.remove(listener);
                listener.award().run();
            }
        }
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
