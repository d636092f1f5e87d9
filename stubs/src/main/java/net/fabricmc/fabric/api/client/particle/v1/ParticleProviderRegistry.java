// Replacement for Fabric API's ParticleProviderRegistry: particle provider factories by particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public final class ParticleProviderRegistry {
    private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();
    public final Map<ParticleType<?>, PendingParticleFactory<?>> factories = new HashMap<>();

    public static ParticleProviderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Only the pending-factory form exists here, while Fabric can also register a ready
     * ParticleProvider directly.
     */
    public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleFactory<T> factory) {
        factories.put(type, factory);
    }

    public interface PendingParticleFactory<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
