// Stand-in for Minecraft's SculkChargeParticleOptions: a sculk charge particle at a roll.
package net.minecraft.core.particles;

public record SculkChargeParticleOptions(float roll) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() {
        // The roll is dropped when encoded; the game's type writes it.
        return ParticleTypes.SCULK_CHARGE;
    }
}
