/*
 * Holds the datafixer type reference for the obtained-items saved data, named under the mod's ID
 * namespace.
 */
package org.solleren.enchiridion.util.dfu;

import com.mojang.datafixers.DSL;

import net.minecraft.util.datafix.fixes.References;

import org.solleren.enchiridion.Enchiridion;

public class EnchiridionDataFixReferences {
    public static final DSL.TypeReference SAVED_DATA_OBTAINED_ITEMS = References.reference(String.format("%s:saved_data/obtained_items", Enchiridion.ID));
}
