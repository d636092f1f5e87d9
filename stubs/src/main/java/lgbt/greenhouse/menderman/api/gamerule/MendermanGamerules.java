// Replacement for Menderman's MendermanGamerules: its two anvil game rules, read from the server level's game rules; both are true unless set.
package lgbt.greenhouse.menderman.api.gamerule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRule;

public final class MendermanGamerules {
    public static final GameRule<Boolean> REPAIRING_COSTS_EXPERIENCE = new GameRule<>(true);
    public static final GameRule<Boolean> RENAME_COSTS_EXPERIENCE = new GameRule<>(true);

    private MendermanGamerules() {}

    public static boolean doesRepairingCostExperience(Level level) {
        return ((ServerLevel) level).getGameRules().get(REPAIRING_COSTS_EXPERIENCE);
    }

    public static boolean doesRenameCostExperience(Level level) {
        return ((ServerLevel) level).getGameRules().get(RENAME_COSTS_EXPERIENCE);
    }
}
