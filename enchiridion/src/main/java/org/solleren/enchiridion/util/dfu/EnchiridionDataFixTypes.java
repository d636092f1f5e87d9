/*
 * Resolves a DataFixTypes constant by name; Enum.valueOf throws when no constant has that name.
 */
package org.solleren.enchiridion.util.dfu;

import net.minecraft.util.datafix.DataFixTypes;

public class EnchiridionDataFixTypes {
    public static final DataFixTypes SAVED_DATA_OBTAINED_ITEMS = DataFixTypes.valueOf("ENCHIRIDION_SAVED_DATA_OBTAINED_ITEMS");
}
