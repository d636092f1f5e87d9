// Stand-in for Minecraft's CriterionTrigger: a kind of advancement criterion; players' listeners wait on it to be met.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.server.level.ServerPlayer;

public interface CriterionTrigger<T> {
    void addPlayerListener(ServerPlayer player, Listener<T> listener);

    Codec<T> codec();

    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }

    /** One advancement criterion of a player: its instance, and what awarding it does. */
    record Listener<T>(T trigger, Runnable award) {
    }
}
