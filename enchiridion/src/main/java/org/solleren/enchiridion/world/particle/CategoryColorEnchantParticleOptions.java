/*
 * Describes an enchant-style particle tinted either by an enchantment category or by an explicit
 * text color, and encodes that choice both for data and for the network. Both codecs rebuild the
 * record through its canonical constructor, so category and color are kept independently; the two
 * convenience constructors each just fix one side. The reported particle type comes from a
 * deferred registry entry, so it can only be resolved once that entry has been registered.
 */
package org.solleren.enchiridion.world.particle;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

public record CategoryColorEnchantParticleOptions(Optional<ResourceKey<EnchantmentCategory>> category, TextColor color) implements ParticleOptions {

    /**
     * RGB value used when a category is given without a color, or when decoded data leaves out the
     * color field.
     */
    public static final TextColor DEFAULT_ENCHANTMENT_COLOR = TextColor.fromRgb(0x8000FF);

    public CategoryColorEnchantParticleOptions(ResourceKey<EnchantmentCategory> category) {
        this(Optional.of(category), DEFAULT_ENCHANTMENT_COLOR);
    }

    public CategoryColorEnchantParticleOptions(TextColor color) {
        this(Optional.empty(), color);
    }

    /**
     * The category field may be absent and then decodes to an empty Optional; a missing color
     * falls back to the default rather than failing.
     */
    public static final MapCodec<CategoryColorEnchantParticleOptions> CODEC = RecordCodecBuilder.mapCodec(
            inst ->
                    inst.group(
                            ResourceKey.codec(EnchiridionRegistries.ENCHANTMENT_CATEGORY).optionalFieldOf("category").forGetter(options -> options.category),
                            TextColor.CODEC.optionalFieldOf("color", DEFAULT_ENCHANTMENT_COLOR).forGetter(CategoryColorEnchantParticleOptions::color))
                    .apply(inst, CategoryColorEnchantParticleOptions::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, CategoryColorEnchantParticleOptions> STREAM_CODEC = StreamCodec.composite(
            ResourceKey.streamCodec(EnchiridionRegistries.ENCHANTMENT_CATEGORY).apply(ByteBufCodecs::optional),
            CategoryColorEnchantParticleOptions::category,
            ByteBufCodecs.fromCodec(TextColor.CODEC),
            CategoryColorEnchantParticleOptions::color,
            CategoryColorEnchantParticleOptions::new
    );



    @Override
    public @NonNull ParticleType<?> getType() {
        return EnchiridionParticleTypes.CATEGORY_COLOR_ENCHANT.get();
    }
}
