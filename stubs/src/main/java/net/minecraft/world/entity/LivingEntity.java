// Stand-in for Minecraft's LivingEntity: an entity with health, attribute base values, an item in use and its last damage.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public final Map<Holder<Attribute>, Double> attributeBaseValues = new HashMap<>();
    public float health = 20.0F;
    /** True while the item in use is raised to block. */
    public boolean blocking;
    /** What the entity's loot table yields when it dies. */
    public final List<ItemStack> deathLoot = new ArrayList<>();
    public final AttributeSupplier attributes = createLivingAttributes().build();
    protected EntityReference<Player> lastHurtByPlayer;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private DamageSource lastDamageSource;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return new AttributeInstance(attributeBaseValues, attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributeBaseValues.getOrDefault(attribute, attribute.value().getDefaultValue());
    }

    /** Attribute modifiers are not kept here, so the value is the base value. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttributeBaseValue(attribute);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public InteractionHand getUsedItemHand() {
        return usedItemHand;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        usedItemHand = hand;
        useItemRemaining = useItem.getUseDuration(this);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    @Override
    public void tick() {
        updatingUsingItem();
    }

    /** The use goes on while the hand holds the same item, and stops when its time runs out or the item is gone. */
    protected void updatingUsingItem() {
        if (useItem.isEmpty()) return;
        if (getItemInHand(getUsedItemHand()).getItem() != useItem.getItem()) {
            stopUsingItem();
            return;
        }
        useItem = getItemInHand(getUsedItemHand());
        if (--useItemRemaining <= 0) stopUsingItem();
    }

    public ItemStack getWeaponItem() {
        return equipment.getOrDefault(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public boolean isBlocking() {
        return blocking && !useItem.isEmpty();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        blocking = false;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public void jumpFromGround() {
        Vec3 movement = getDeltaMovement();
        setDeltaMovement(new Vec3(movement.x, 0.42, movement.z));
    }

    /** A hurt that takes the last health kills the entity: its loot drops and it leaves the level. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        lastDamageSource = source;
        if (source.getEntity() instanceof Player player) lastHurtByPlayer = new EntityReference<>(player);
        health -= amount;
        if (health <= 0.0F && !isRemoved()) {
            dropFromLootTable(level, source, lastHurtByPlayer != null);
            discard();
        }
        return true;
    }

    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean killedByPlayer) {
        for (ItemStack stack : deathLoot) spawnAtLocation(level, stack.copy());
    }
}
