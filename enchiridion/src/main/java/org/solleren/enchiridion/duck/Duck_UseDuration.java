package org.solleren.enchiridion.duck;

/**
 * Implemented on every item stack: the use duration last worked out for it, with its enchantments.
 */
public interface Duck_UseDuration {
    /**
     * A stored result that changes only when the setter stores a new one.
     */
    int enchiridion$getItemUseDuration();

    void enchiridion$setItemUseDuration(int value);
}
