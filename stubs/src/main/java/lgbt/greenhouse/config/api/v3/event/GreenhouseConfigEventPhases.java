// Replacement for Greenhouse Config's GreenhouseConfigEventPhases: the phases of its registry events that the mod listens in.
package lgbt.greenhouse.config.api.v3.event;

import net.minecraft.resources.Identifier;

public final class GreenhouseConfigEventPhases {
    public static final Identifier LATE_REGISTRY_POPULATION_PHASE = Identifier.fromNamespaceAndPath("greenhouse_config", "late_registry_population");
    public static final Identifier LATE_REGISTRY_DEPOPULATION_PHASE = Identifier.fromNamespaceAndPath("greenhouse_config", "late_registry_depopulation");

    private GreenhouseConfigEventPhases() {
    }
}
