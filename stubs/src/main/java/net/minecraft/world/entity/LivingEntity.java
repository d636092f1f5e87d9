// Stand-in for Minecraft's LivingEntity: an entity with health, attribute base values, an item in use and its last damage.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class LivingEntity extends Entity {
    public final Map<Holder<Attribute>, Double> attributeBaseValues = new HashMap<>();
    public float health = 20.0F;
    /** The experience it gives when it dies. */
    public int experienceReward;
    /** True while the item in use is raised to block. */
    public boolean blocking;
    protected ItemStack useItem = ItemStack.EMPTY;
    private DamageSource lastDamageSource;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributeBaseValues.getOrDefault(attribute, attribute.value().getDefaultValue());
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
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
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        lastDamageSource = source;
        health -= amount;
        if (health <= 0) level.gameEvent(this, GameEvent.ENTITY_DIE, BlockPos.containing(position));
        return true;
    }
}
