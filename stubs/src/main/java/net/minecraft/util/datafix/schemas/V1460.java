// Stand-in for Minecraft's V1460: the data-fix schema of version 1460; it keeps the entity and block entity types it registers.
package net.minecraft.util.datafix.schemas;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class V1460 extends Schema {
    public final Map<String, Supplier<TypeTemplate>> entityTypes = registerEntities(this);
    public final Map<String, Supplier<TypeTemplate>> blockEntityTypes = registerBlockEntities(this);

    /** Registers its types as it is built, as the data fixer builds it. */
    public V1460() {
        registerTypes(this, entityTypes, blockEntityTypes);
    }

    public Map<String, Supplier<TypeTemplate>> registerEntities(Schema schema) {
        // Gives an empty map; Minecraft's V1460 registers its entity types here.
        return new HashMap<>();
    }

    public Map<String, Supplier<TypeTemplate>> registerBlockEntities(Schema schema) {
        return new HashMap<>();
    }

    public void registerTypes(Schema schema, Map<String, Supplier<TypeTemplate>> entityTypes, Map<String, Supplier<TypeTemplate>> blockEntityTypes) {
    }
}
