// Stand-in for Minecraft's LocalPlayer: the client's own player, with the recipe book the client knows, and its movement input and sprint.
package net.minecraft.client.player;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;

public class LocalPlayer extends Player {
    private final ClientRecipeBook recipeBook = new ClientRecipeBook();
    public ClientInput input = new ClientInput();
    public boolean sprinting;

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    /** Each client tick: moves by the input, starts a sprint on a forward push (not while backing), stops it when the push ends. */
    public void aiStep() {
        modifyInput(input.getMoveVector());
        boolean forward = input.hasForwardImpulse();
        if (!sprinting && forward && !input.keyPresses.backward() && canStartSprinting()) sprinting = true;
        else if (sprinting && (isUnderWater() ? shouldStopSwimSprinting() : shouldStopRunSprinting())) sprinting = false;
    }

    private Vec2 modifyInput(Vec2 move) {
        move = move.scale(0.98F);
        return isSlowDueToUsingItem() ? move.scale(0.2F) : move;
    }

    public boolean isSlowDueToUsingItem() {
        return isUsingItem();
    }

    private boolean canStartSprinting() {
        return input.hasForwardImpulse();
    }

    private boolean shouldStopRunSprinting() {
        return !input.hasForwardImpulse();
    }

    private boolean shouldStopSwimSprinting() {
        return !input.hasForwardImpulse();
    }

    @Override
    public boolean isUsingItem() {
        return super.isUsingItem();
    }

    public boolean isUnderWater() {
        // Always false here; in Minecraft this is true when the player's eyes are in water.
        return false;
    }

    public ClientRecipeBook getRecipeBook() {
        return recipeBook;
    }
}
