/*
 * Client particle factory that spawns a fly-towards-position enchant particle tinted by an
 * enchantment category. The colour comes from the category's visuals when a category is given and
 * resolves. Otherwise it falls back to the colour carried in the particle options. The chosen
 * value is forced opaque before its red, green and blue parts are applied to the particle.
 */
package org.solleren.enchiridion.client.particle;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.FlyTowardsPositionParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.world.item.enchantment.category.CategoryVisuals;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;
import org.solleren.enchiridion.world.particle.CategoryColorEnchantParticleOptions;

public class CategoryColorEnchantParticleProvider implements ParticleProvider<CategoryColorEnchantParticleOptions> {
  private final SpriteSet sprite;

  public CategoryColorEnchantParticleProvider(SpriteSet sprite) {
    this.sprite = sprite;
  }

  @Override
  public Particle createParticle(@NonNull CategoryColorEnchantParticleOptions particleOptions,
                                 @NonNull ClientLevel level, double x, double y, double z, double xSpeed,
                                 double ySpeed, double zSpeed, @NonNull RandomSource random) {
    FlyTowardsPositionParticle particle = new FlyTowardsPositionParticle(level, x, y, z, xSpeed, ySpeed, zSpeed,
        this.sprite.get(random));

    // A null from getColor makes the mapped Optional empty, so the options colour is used. The
    // same happens when no category is set or when no client level exists.
    int color = ARGB.opaque(particleOptions.category().map(CategoryColorEnchantParticleProvider::getColor)
        .orElse(particleOptions.color().getValue()));

    particle.setColor(ARGB.redFloat(color), ARGB.greenFloat(color), ARGB.blueFloat(color));

    return particle;
  }

  private static @Nullable Integer getColor(ResourceKey<EnchantmentCategory> categoryKey) {
    ClientLevel level = Minecraft.getInstance().level;

    if (level == null) {
      return null;
    }

    Optional<Holder.Reference<EnchantmentCategory>> category = level.registryAccess().get(categoryKey);

    // With categories turned off in the common config, only the curse category keeps a colour, red
    // from the chat formatting. Any other category yields null, so the options colour shows
    // instead.
    if (!EnchiridionConfig.HOLDER.get().enableCategories()) {
      if (category.isPresent() && category.get().is(EnchiridionEnchantmentCategories.CURSE)) {
        return ARGB.opaque(Objects.requireNonNull(ChatFormatting.RED.getColor()));
      }

      return null;
    }

    EnchiridionClientConfig clientValues = EnchiridionClientConfig.HOLDER.get();

    // Client config visuals take precedence over the visuals stored on the category entry itself.
    // A key that does not resolve falls through to null.
    if (category.isPresent()) {
      Optional<CategoryVisuals> visuals = clientValues.getBookVisuals(category.get());

      if (visuals.isPresent()) {
        return visuals.get().bookColor().getValue();
      }
    }

    return category.map(enchantmentCategoryHolder -> enchantmentCategoryHolder.value()
        .visuals().bookColor().getValue()).orElse(null);
  }
}
