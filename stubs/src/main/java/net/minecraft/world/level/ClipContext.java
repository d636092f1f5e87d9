// Stand-in for Minecraft's ClipContext: a ray between two points and which blocks and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from;
    final Vec3 to;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    /** Every block here is a full cube: any non-air, non-liquid block stops the ray; liquids stop it as the fluid mode says. */
    boolean stopsAt(BlockState state) {
        if (!state.getBlock().liquid) return !state.isAir();
        // SOURCE_ONLY stops at flowing liquid too, unlike Minecraft.
        return fluid == Fluid.ANY || fluid == Fluid.SOURCE_ONLY || fluid == Fluid.WATER && state.is(Blocks.WATER);
    }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER
    }
}
