// Stand-in for Minecraft's TagValueInput: a ValueInput reading a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public record TagValueInput(ProblemReporter reporter, HolderLookup.Provider lookup, CompoundTag input) implements ValueInput {
    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider lookup, CompoundTag input) {
        return new TagValueInput(reporter, lookup, input);
    }
}
