/*
 * Lets callers pass one tag identifier to the implementing object.
 */
package org.solleren.enchiridion.fabric.duck;

import net.minecraft.resources.Identifier;

public interface Duck_TagLoaderSpecificResource {
    void enchiridion$setSingleTag(Identifier tagId);
}
