/*
 * Describes one ammunition item as an item holder plus a component patch. It carries a codec for
 * data files and a stream codec for the network, and turns itself into a one-item stack on demand.
 */
package org.solleren.enchiridion.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record DefaultAmmo(Holder<Item> item, DataComponentPatch components) {
	public static final Codec<DefaultAmmo> CODEC = RecordCodecBuilder.create((instance) -> {
		// The "id" field is required, while "components" may be left out and then decodes to the
		// empty patch.
		return instance.group(Item.CODEC.fieldOf("id").forGetter(DefaultAmmo::item),
				DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY)
						.forGetter(DefaultAmmo::components)).apply(instance, DefaultAmmo::new);
	});
	public static final StreamCodec<RegistryFriendlyByteBuf, DefaultAmmo> STREAM_CODEC = StreamCodec.composite(
			Item.STREAM_CODEC, DefaultAmmo::item, DataComponentPatch.STREAM_CODEC, DefaultAmmo::components,
			DefaultAmmo::new);

	public ItemStack toStack() {
		return new ItemStack(item, 1, components);
	}
}
