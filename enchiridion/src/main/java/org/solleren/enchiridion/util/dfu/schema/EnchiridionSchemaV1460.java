/*
 * Supplies registration callbacks for a datafixer schema. One registers the obtained-items saved
 * data type using DSL.remainder, so its contents are carried through without a parsed structure.
 * The other two add namespaced entity and block entity IDs as simple types to the map they
 * receive, then return that same map.
 */
package org.solleren.enchiridion.util.dfu.schema;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Map;
import java.util.function.Supplier;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.util.dfu.EnchiridionDataFixReferences;

public class EnchiridionSchemaV1460  {

    public static void registerSavedDatas(Schema schema) {
        // The false argument marks the type as not recursive.
        schema.registerType(false, EnchiridionDataFixReferences.SAVED_DATA_OBTAINED_ITEMS, DSL::remainder);
    }

    public static Map<String, Supplier<TypeTemplate>> registerEntities(Map<String, Supplier<TypeTemplate>> map, Schema schema) {
        schema.registerSimple(map, String.format("%s:whirlpool", Enchiridion.ID));
        return map;
    }

    public static Map<String, Supplier<TypeTemplate>> registerBlockEntities(Map<String, Supplier<TypeTemplate>> map, Schema schema) {
        // Each ID is the mod ID plus a path, such as "<ID>:siphoning_table".
        schema.registerSimple(map, String.format("%s:siphoning_table", Enchiridion.ID));
        schema.registerSimple(map, String.format("%s:frosted_ice", Enchiridion.ID));
        return map;
    }
}
