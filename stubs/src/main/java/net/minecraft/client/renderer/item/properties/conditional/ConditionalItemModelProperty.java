// Stand-in for Minecraft's ConditionalItemModelProperty: a true-or-false test of a stack that a condition item model picks by.
package net.minecraft.client.renderer.item.properties.conditional;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public interface ConditionalItemModelProperty {
    boolean get(ItemStack stack, ClientLevel level, LivingEntity entity, int seed, ItemDisplayContext displayContext);

    MapCodec<? extends ConditionalItemModelProperty> type();
}
