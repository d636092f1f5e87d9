// Stand-in for Minecraft's StateDefinition: the properties a block's states have; any() is the state with each at its first value.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final BlockState any;

    private StateDefinition(BlockState any) {
        this.any = any;
    }

    @SuppressWarnings("unchecked")
    public S any() {
        return (S) any;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * This stub does not reject duplicate or badly named properties, unlike Minecraft, which
         * throws.
         */
        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create() {
            Map<String, String> values = new HashMap<>();
            for (Property<?> property : properties) values.put(property.getName(), property.firstValueName());
            return new StateDefinition<>(new BlockState((Block) owner, values));
        }
    }
}
