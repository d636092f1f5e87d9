// Stand-in for Minecraft's PlayerAdvancements: a player's met criteria; it listens on every criterion's trigger, and an advancement whose requirements are met is done and unlocks its recipes.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    public final Set<AdvancementHolder> done = new HashSet<>();
    private final Map<AdvancementHolder, Set<String>> met = new HashMap<>();
    private final ServerPlayer player;

    public PlayerAdvancements(ServerPlayer player, ServerAdvancementManager manager) {
        this.player = player;
        for (AdvancementHolder advancement : manager.getAllAdvancements())
            advancement.value().criteria().forEach((name, criterion) -> listen(advancement, name, criterion));
    }

    private <T> void listen(AdvancementHolder advancement, String name, Criterion<T> criterion) {
        criterion.trigger().addPlayerListener(player, new CriterionTrigger.Listener<>(criterion.triggerInstance(), () -> award(advancement, name)));
    }

    private void award(AdvancementHolder advancement, String name) {
        met.computeIfAbsent(advancement, a -> new HashSet<>()).add(name);
        // Only the reward recipes are granted, added straight to the known set, unlike Minecraft,
        // which also grants the experience, loot and function rewards.
        if (advancement.value().requirements().test(met.get(advancement)::contains) && done.add(advancement))
            player.getRecipeBook().known.addAll(advancement.value().rewards().recipes());
    }
}
