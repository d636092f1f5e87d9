package org.solleren.enchiridion.client.duck;

/**
 * Implemented on the book model: the scale the book is drawn at, 1.0 by default.
 */
public interface Duck_BookModelScale {
    /**
     * The enchiridion$ prefix keeps the name clear of the model's own methods.
     */
    void enchiridion$setScale(float scale);
}
