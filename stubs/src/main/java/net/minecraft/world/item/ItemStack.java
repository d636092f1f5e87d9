// Stand-in for Minecraft's ItemStack: a count of an item, with its components; copies, names and damage as the anvil reads them.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.tags.TagKey;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Repairable;
import java.util.Objects;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import java.util.function.Consumer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    // {"id": .., "count": .., "components": {..}}: the patch of the stack's components.
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Item.CODEC.fieldOf("id").forGetter(ItemStack::typeHolder),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(stack -> stack.components.asPatch())
    ).apply(inst, ItemStack::new));
    // The count, then (if not empty) the item's id and the component patch.
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        ByteBufCodecs.VAR_INT.encode(buf, stack.getCount());
        if (stack.isEmpty()) return;
        Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
        DataComponentPatch.STREAM_CODEC.encode(buf, stack.components.asPatch());
    }, buf -> {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        if (count <= 0) return EMPTY;
        Identifier id = Identifier.STREAM_CODEC.decode(buf);
        Holder<Item> item = BuiltInRegistries.ITEM.get(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
        return new ItemStack(item, count, DataComponentPatch.STREAM_CODEC.decode(buf));
    });
    private final Item item;
    private int count;
    private final PatchedDataComponentMap components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = new PatchedDataComponentMap(item == null ? DataComponentMap.EMPTY : item.components());
    }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch components) {
        this(item.value(), count);
        this.components.applyPatch(components);
    }

    public Holder<Item> typeHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(item);
    }

    public DataComponentMap getComponents() {
        return components;
    }

    public boolean has(DataComponentType<?> type) {
        return getComponents().has(type);
    }

    /** Returns the previous value; a null value removes the type. */
    public <T> T set(DataComponentType<T> type, T value) {
        return components.set(type, value);
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        return components.remove(type);
    }

    /** Each tick while the stack is in an entity's inventory; plain items do nothing then. */
    public void inventoryTick(Level level, Entity entity, EquipmentSlot slot) {
    }

    public int getUseDuration(LivingEntity entity) {
        return item.getUseDuration(this, entity);
    }

    /** True for an item that takes an enchant (has an enchantable value) and has no enchantments yet. */
    public boolean isEnchantable() {
        return has(DataComponents.ENCHANTABLE) && getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    /** The enchantment at that level, unless the stack already has it at a higher one. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        EnchantmentHelper.updateEnchantments(this, enchantments -> enchantments.set(enchantment, Math.max(level, EnchantmentHelper.getEnchantmentsForCrafting(this).getLevel(enchantment))));
    }

    /** One line per modifier for the main hand, e.g. "7.0 minecraft:attack_damage". */
    public void addAttributeTooltips(Consumer<Component> consumer, TooltipDisplay display, Player player) {
        getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).forEach(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            double base = modifier.id().equals(Item.BASE_ATTACK_DAMAGE_ID) ? player.getAttributeBaseValue(attribute) : 0.0;
            consumer.accept(Component.literal((base + modifier.amount()) + " " + attribute.unwrapKey().orElseThrow().identifier()));
        });
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Null for an empty stack; Minecraft gives air.
     */
    public Item getItem() {
        return item;
    }

    /** NeoForge's addition: whether the enchantment may go on the stack, as its item decides (here by the enchantment's supported items). */
    public boolean supportsEnchantment(Holder<Enchantment> enchantment) {
        return enchantment.value().isSupportedItem(this);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        // A fresh empty stack, so that changes to the copy never reach EMPTY.
        return isEmpty() ? new ItemStack((Item) null, 0) : new ItemStack(typeHolder(), count, components.asPatch());
    }

    /** The custom name, else the item's translation key. */
    public Component getHoverName() {
        // The item_name component is ignored here, unlike Minecraft.
        Component name = get(DataComponents.CUSTOM_NAME);
        if (name != null) return name;
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Stream.concat(a.getComponents().keySet().stream(), b.getComponents().keySet().stream())
                .allMatch(type -> Objects.equals(a.get(type), b.get(type)));
    }

    /**
     * Unbreakable items count as damageable here; Minecraft excludes them.
     */
    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, damage);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public boolean isValidRepairItem(ItemStack stack) {
        Repairable repairable = get(DataComponents.REPAIRABLE);
        return repairable != null && repairable.isValidRepairItem(stack);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && typeHolder().is(tag);
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack out = copy();
        out.setCount(taken);
        shrink(taken);
        return out;
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item);
    }
}
