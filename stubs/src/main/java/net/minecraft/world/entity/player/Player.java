// Stand-in for Minecraft's Player: a living entity with item cooldowns, abilities, an inventory and experience levels, which attacks.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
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
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public float attackStrengthScale = 1.0F;
    private final Inventory inventory = new Inventory(this);
    /** The menu the player has open. */
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    /** How many times each statistic was awarded. */
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    private int enchantmentSeed;

    public Player(Level level) {
        super(null, level);
    }

    /** Hurts the target with the player's attack damage, then runs the weapon's post-attack effects. */
    public void attack(Entity target) {
        DamageSource source = level().damageSources().playerAttack(this);
        // Base attack damage only; Minecraft adds the weapon's modifiers and scales by attack
        // strength and critical hits.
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
        // Ignores partialTick and returns a set field; Minecraft computes it from the ticks since
        // the last swing.
        return attackStrengthScale;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public int getEnchantmentSeed() {
        return enchantmentSeed;
    }

    /** The levels an enchant costs are taken, and the next enchant gets a new seed. */
    public void onEnchantmentPerformed(ItemStack stack, int levels) {
        experienceLevel = Math.max(0, experienceLevel - levels);
        enchantmentSeed = getRandom().nextInt();
    }

    public void awardStat(Identifier customStat) {
        awardStat(Stats.CUSTOM.get(customStat));
    }

    public void awardStat(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** Only a server player opens menus. */
    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** NeoForge's addition: the extra data goes to the client with the open request. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return openMenu(provider);
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void giveExperienceLevels(int levels) {
        this.experienceLevel = Math.max(0, this.experienceLevel + levels);
    }
}
