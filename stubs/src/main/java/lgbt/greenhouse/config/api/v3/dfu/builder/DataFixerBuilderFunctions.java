// Replacement for Greenhouse Config's DataFixerBuilderFunctions: a config version's schema fields and the fix that brings the previous version's file to it.
package lgbt.greenhouse.config.api.v3.dfu.builder;

import com.google.gson.JsonObject;
import com.mojang.datafixers.schemas.Schema;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import lgbt.greenhouse.config.api.v3.dfu.builder.schema.TypeTemplateBuilder;

public record DataFixerBuilderFunctions(Consumer<TypeTemplateBuilder.Fields> schema, Function<Schema, UnaryOperator<JsonObject>> fix) {
    public static DataFixerBuilderFunctions create(Consumer<TypeTemplateBuilder.Fields> schema, Function<Schema, UnaryOperator<JsonObject>> fix) {
        return new DataFixerBuilderFunctions(schema, fix);
    }
}
