// Stand-in for Minecraft's Player: a living entity with item cooldowns, abilities, an inventory and experience levels, which attacks.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    public int experienceLevel;

    public Player(Level level) {
        super(null, level);
    }

    /** Hurts the target with the player's attack damage, then runs the weapon's post-attack effects. */
    public void attack(Entity target) {
        DamageSource source = level().damageSources().playerAttack(this);
        if (target.hurtServer((ServerLevel) level(), source, (float) getAttributeBaseValue(Attributes.ATTACK_DAMAGE))) {
            EnchantmentHelper.doPostAttackEffects((ServerLevel) level(), target, source);
        }
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void giveExperienceLevels(int levels) {
        this.experienceLevel = Math.max(0, this.experienceLevel + levels);
    }
}
