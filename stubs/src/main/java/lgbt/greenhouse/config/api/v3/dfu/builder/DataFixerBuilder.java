// Replacement for Greenhouse Config's data fixer builder: each config version's schema and fix; brings an older file's JSON up to the current version.
package lgbt.greenhouse.config.api.v3.dfu.builder;

import com.google.gson.JsonObject;
import com.mojang.datafixers.schemas.Schema;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import lgbt.greenhouse.config.api.v3.dfu.builder.schema.TypeTemplateBuilder;

public final class DataFixerBuilder {
    private final Map<Integer, Schema> schemas = new TreeMap<>();
    private final Map<Integer, UnaryOperator<JsonObject>> fixes = new TreeMap<>();

    public DataFixerBuilder withSchema(int version, Consumer<TypeTemplateBuilder.Fields> fields) {
        Schema schema = new Schema();
        schema.registerType(false, () -> "config", TypeTemplateBuilder.map(fields)::build);
        schemas.put(version, schema);
        return this;
    }

    public DataFixerBuilder withSchemaAndFixes(int version, DataFixerBuilderFunctions functions) {
        withSchema(version, functions.schema());
        fixes.put(version, functions.fix().apply(schemas.get(version)));
        return this;
    }

    /** Applies, in order, the fixes of every version after the file's. */
    public JsonObject fix(JsonObject config, int fileVersion) {
        for (Map.Entry<Integer, UnaryOperator<JsonObject>> fix : fixes.entrySet()) {
            if (fix.getKey() > fileVersion) config = fix.getValue().apply(config);
        }
        return config;
    }
}
