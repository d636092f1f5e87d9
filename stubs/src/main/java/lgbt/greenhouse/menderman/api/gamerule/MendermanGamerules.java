// Replacement for Menderman's MendermanGamerules: its two anvil game rules, read from the level's game rules; both are true unless set.
package lgbt.greenhouse.menderman.api.gamerule;

import net.minecraft.world.level.Level;

public final class MendermanGamerules {
    public static final String REPAIRING_COSTS_EXPERIENCE = "menderman:repairing_costs_experience";
    public static final String RENAME_COSTS_EXPERIENCE = "menderman:rename_costs_experience";

    private MendermanGamerules() {}

    public static boolean doesRepairingCostExperience(Level level) {
        return level.gameRules.getOrDefault(REPAIRING_COSTS_EXPERIENCE, true);
    }

    public static boolean doesRenameCostExperience(Level level) {
        return level.gameRules.getOrDefault(RENAME_COSTS_EXPERIENCE, true);
    }
}
