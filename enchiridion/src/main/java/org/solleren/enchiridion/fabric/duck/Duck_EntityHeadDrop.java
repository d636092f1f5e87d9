/*
 * Cast target that lets death-loot hooks flag a drop and check for head drops.
 */
package org.solleren.enchiridion.fabric.duck;

public interface Duck_EntityHeadDrop {
    void enchiridion$setDeathDrop();
    boolean enchiridion$hasDroppedHead();
}
