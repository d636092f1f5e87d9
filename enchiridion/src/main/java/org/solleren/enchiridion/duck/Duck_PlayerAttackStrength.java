package org.solleren.enchiridion.duck;

/**
 * Implemented on every player: the strength of the player's attack, from 0 (just swung) to 1 (fully charged).
 */
public interface Duck_PlayerAttackStrength {
    /**
     * Any value below 1 means the attack was swung before fully charging.
     */
    double enchiridion$getAttackStrength();
}
