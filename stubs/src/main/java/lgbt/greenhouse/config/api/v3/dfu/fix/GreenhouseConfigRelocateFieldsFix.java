// Replacement for Greenhouse Config's GreenhouseConfigRelocateFieldsFix: moves a field's value to a new name when an older config file is read.
package lgbt.greenhouse.config.api.v3.dfu.fix;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.schemas.Schema;

import java.util.function.UnaryOperator;

public record GreenhouseConfigRelocateFieldsFix(String from, String to) implements UnaryOperator<JsonObject> {
    /** The schema is the version the fix leads to; moving a field needs nothing from it. */
    public static GreenhouseConfigRelocateFieldsFix create(Schema outputSchema, String from, String to) {
        return new GreenhouseConfigRelocateFieldsFix(from, to);
    }

    @Override
    public JsonObject apply(JsonObject config) {
        JsonElement value = config.remove(from);
        if (value != null) config.add(to, value);
        return config;
    }
}
