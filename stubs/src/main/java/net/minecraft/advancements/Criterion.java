// Stand-in for Minecraft's Criterion: a trigger with the instance its advancement requires.
package net.minecraft.advancements;

public record Criterion<T>(CriterionTrigger<T> trigger, T triggerInstance) {
}
