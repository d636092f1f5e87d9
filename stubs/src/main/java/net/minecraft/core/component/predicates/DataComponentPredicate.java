// Stand-in for Minecraft's DataComponentPredicate: a test on an item's components, of a registered type that decodes it.
package net.minecraft.core.component.predicates;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentGetter;

public interface DataComponentPredicate {
    boolean matches(DataComponentGetter getter);

    interface Type<T extends DataComponentPredicate> {
        Codec<T> codec();
    }

    record ConcreteType<T extends DataComponentPredicate>(Codec<T> codec) implements Type<T> {
    }
}
