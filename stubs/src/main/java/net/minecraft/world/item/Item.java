// Stand-in for Minecraft's Item: a kind of item, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraft.resources.ResourceKey;

import net.minecraft.core.component.DataComponents;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Item implements ItemLike {
    public static final Codec<Holder<Item>> CODEC = BuiltInRegistries.ITEM.holderByNameCodec();
    // The item's id.
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<Item>> STREAM_CODEC = StreamCodec.of(
            (buf, item) -> Identifier.STREAM_CODEC.encode(buf, item.unwrapKey().orElseThrow().identifier()),
            buf -> BuiltInRegistries.ITEM.get(Identifier.STREAM_CODEC.decode(buf)).orElseThrow());
    /** The id of the attack damage modifier every weapon has; its tooltip line counts the holder's own damage. */
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    private DataComponentMap components;

    public Item() {
        this(DataComponentMap.EMPTY);
    }

    public Item(Properties properties) {
        // Ignores the properties: such an item always stacks to 64, where Minecraft builds the
        // components from them.
        this(DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64).build());
    }

    public Item(DataComponentMap components) {
        this.components = components;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The components every stack of this item has unless its patch changes them. */
    public DataComponentMap components() {
        return components;
    }

    /** The host applies the loaders' default-component changes through this. */
    public void setComponents(DataComponentMap components) {
        this.components = components;
    }

    public static class Properties {
        public ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.getOrThrow(BuiltInRegistries.ITEM.getResourceKey(this).orElseThrow());
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** How many ticks the item can be used for; plain items are not used over time. */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    /** After the holder's attack hurt the target; plain items do nothing. */
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    /** Extra attack damage this item deals; plain items add none. */
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        return 0.0F;
    }

    /** What a tooltip is built with. */
    public interface TooltipContext {
    }
}
