// Stand-in for DataFixerUpper's Schema: holds the type templates registered with it; no type system behind them.
package com.mojang.datafixers.schemas;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class Schema {
    private final Map<String, Supplier<TypeTemplate>> types = new LinkedHashMap<>();

    /** Keeps the template under the reference's name; recursion is not modelled. */
    public void registerType(boolean recursive, DSL.TypeReference type, Supplier<TypeTemplate> template) {
        types.put(type.typeName(), template);
    }

    /** Adds a type with no typed sub-fields under the given id. */
    public void registerSimple(Map<String, Supplier<TypeTemplate>> map, String name) {
        map.put(name, DSL::remainder);
    }

    public Map<String, Supplier<TypeTemplate>> types() {
        return Collections.unmodifiableMap(types);
    }
}
