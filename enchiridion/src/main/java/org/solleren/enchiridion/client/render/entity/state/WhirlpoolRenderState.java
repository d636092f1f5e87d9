/*
 * Plain mutable holder for whirlpool rendering values: an age, current width and height, a target
 * height, whether the owner is the camera entity, and a water colour.
 */
package org.solleren.enchiridion.client.render.entity.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * A custom {@link EntityRenderState} for whirlpools.
 */
public class WhirlpoolRenderState extends EntityRenderState {
    public float ageWithDelta;
    public float currentWidth;
    public float currentHeight;
    public float targetHeight;
    public boolean ownerIsCameraEntity;
    public int waterColor;
}
