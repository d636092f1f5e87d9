// Stand-in for Minecraft's Player: a living entity with item cooldowns, which attacks.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    public float attackStrengthScale = 1.0F;

    public Player(Level level) {
        super(null, level);
    }

    /** Hurts the target with the player's attack damage, then runs the weapon's post-attack effects. */
    public void attack(Entity target) {
        DamageSource source = level().damageSources().playerAttack(this);
        if (target.hurtServer((ServerLevel) level(), source, (float) getAttributeBaseValue(Attributes.ATTACK_DAMAGE))) {
            EnchantmentHelper.doPostAttackEffects((ServerLevel) level(), target, source);
            if (target instanceof LivingEntity living && !getWeaponItem().isEmpty()) getWeaponItem().getItem().hurtEnemy(getWeaponItem(), living, this);
        }
    }

    /** The items held and worn tick with the player. */
    @Override
    public void tick() {
        super.tick();
        for (EquipmentSlot slot : EquipmentSlot.values()) getItemBySlot(slot).inventoryTick(level(), this, slot);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public float getAttackStrengthScale(float partialTick) {
        return attackStrengthScale;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }
}
