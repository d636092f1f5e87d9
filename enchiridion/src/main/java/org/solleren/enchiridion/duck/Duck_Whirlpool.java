package org.solleren.enchiridion.duck;

/**
 * Implemented on every entity: how far a whirlpool holding the entity has grown, from 0 (none) to 1.
 */
public interface Duck_Whirlpool {
    /**
     * A fraction, so 0.5 means the whirlpool holding the entity is half grown.
     */
    float enchiridion$whirlpoolPercentage();

    void enchiridion$setWhirlpoolPercentage(float percentage);
}
