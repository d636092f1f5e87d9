// Stand-in for Minecraft's AttributeInstance: one attribute of a living entity, with its base value (modifiers are not kept here).
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Map<Holder<Attribute>, Double> baseValues;
    private final Holder<Attribute> attribute;

    public AttributeInstance(Map<Holder<Attribute>, Double> baseValues, Holder<Attribute> attribute) {
        this.baseValues = baseValues;
        this.attribute = attribute;
    }

    public void setBaseValue(double value) {
        baseValues.put(attribute, value);
    }
}
