// Stand-in for Minecraft's Stats: the stat types the mod uses.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>();
}
