// Stand-in for Minecraft's AttributeSupplier: the attributes a kind of living entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.Holder;

/**
 * Keeps only attribute presence, no values, unlike Minecraft's, which stores an instance per
 * attribute.
 */
public class AttributeSupplier {
    private final Set<Holder<Attribute>> attributes;

    private AttributeSupplier(Set<Holder<Attribute>> attributes) {
        this.attributes = attributes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return attributes.contains(attribute);
    }

    public static class Builder {
        private final Set<Holder<Attribute>> attributes = new HashSet<>();

        public Builder add(Holder<Attribute> attribute) {
            attributes.add(attribute);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(Set.copyOf(attributes));
        }
    }
}
