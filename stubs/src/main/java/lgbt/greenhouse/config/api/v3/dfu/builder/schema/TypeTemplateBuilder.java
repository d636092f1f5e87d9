// Replacement for Greenhouse Config's TypeTemplateBuilder: makes a DataFixerUpper TypeTemplate when asked; a map holds one template per field, named by its kind.
package lgbt.greenhouse.config.api.v3.dfu.builder.schema;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@FunctionalInterface
public interface TypeTemplateBuilder {
    TypeTemplateBuilder STRING = () -> new TypeTemplate("string", List.of());

    TypeTemplate build();

    static TypeTemplateBuilder either(TypeTemplateBuilder first, TypeTemplateBuilder second) {
        return () -> DSL.or(first.build(), second.build());
    }

    static TypeTemplateBuilder optional(TypeTemplateBuilder value) {
        return () -> DSL.optional(value.build());
    }

    static TypeTemplateBuilder map(Consumer<Fields> fields) {
        Fields map = new Fields();
        fields.accept(map);
        return () -> new TypeTemplate("map", List.copyOf(map.fields));
    }

    /** The fields of a map, or of a config version's schema. */
    final class Fields {
        private final List<TypeTemplate> fields = new ArrayList<>();

        public Fields withField(String name, TypeTemplateBuilder value) {
            fields.add(new TypeTemplate(name, List.of(value.build())));
            return this;
        }
    }
}
