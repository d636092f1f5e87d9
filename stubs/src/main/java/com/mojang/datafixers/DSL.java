// Stand-in for DataFixerUpper's DSL: type references and plain TypeTemplate holders; no type system behind them.
package com.mojang.datafixers;

import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.List;

public interface DSL {
    /** Names a kind of saved data that schemas register a template for. */
    interface TypeReference {
        String typeName();
    }

    /** Data kept untyped, passed through whole. */
    static TypeTemplate remainder() {
        return new TypeTemplate("remainder", List.of());
    }

    static TypeTemplate optional(TypeTemplate template) {
        return new TypeTemplate("optional", List.of(template));
    }

    static TypeTemplate or(TypeTemplate first, TypeTemplate second) {
        return new TypeTemplate("or", List.of(first, second));
    }
}
