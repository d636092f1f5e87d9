// Stand-in for Minecraft's ClientInput: the movement keys held and the move vector they give (y forward, x left).
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public Input keyPresses = Input.EMPTY;
    public Vec2 moveVector = Vec2.ZERO;

    public Vec2 getMoveVector() {
        return moveVector;
    }

    public boolean hasForwardImpulse() {
        return moveVector.y > 1.0E-5F;
    }
}
