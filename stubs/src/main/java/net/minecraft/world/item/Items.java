// Stand-in for Minecraft's Items: the game's items that the mod names, registered under minecraft ids with their default components.
package net.minecraft.world.item;

import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.Repairable;

/**
 * Each item gets only the components its builder sets here, where Minecraft's items have many
 * more, so only the iron sword has durability and only the book, the swords, the diamond pickaxe
 * and the fishing rod are enchantable.
 */
public class Items {
    public static final Item BOOK = register("book", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64).set(DataComponents.ENCHANTABLE, new Enchantable(1)));
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    public static final Item COMPASS = register("compass", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    /**
     * Minecraft's diamond chestplate is also enchantable and has durability.
     */
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_SWORD = register("diamond_sword", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1).set(DataComponents.ENCHANTABLE, new Enchantable(10)));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_INGOT = register("iron_ingot", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    /**
     * Repaired by a tag of items in Minecraft, here only by the iron ingot, and without its attack
     * modifiers.
     */
    public static final Item IRON_SWORD = register("iron_sword", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1).set(DataComponents.ENCHANTABLE, new Enchantable(14))
            .set(DataComponents.MAX_DAMAGE, 250).set(DataComponents.DAMAGE, 0).set(DataComponents.REPAIRABLE, new Repairable(HolderSet.direct(BuiltInRegistries.ITEM.wrapAsHolder(IRON_INGOT)))));

    public static final Item COBBLESTONE = register("cobblestone", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    public static final Item COD = register("cod", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1).set(DataComponents.ENCHANTABLE, new Enchantable(10)));
    public static final Item FISHING_ROD = register("fishing_rod", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1).set(DataComponents.ENCHANTABLE, new Enchantable(1)));
    public static final Item EMERALD = register("emerald", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    public static final Item DIAMOND = register("diamond", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    public static final Item IRON_AXE = register("iron_axe", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_SHOVEL = register("iron_shovel", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_SPEAR = register("iron_spear", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_AXE = register("diamond_axe", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_HOE = register("diamond_hoe", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_SPEAR = register("diamond_spear", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_HELMET = register("iron_helmet", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_LEGGINGS = register("iron_leggings", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item IRON_BOOTS = register("iron_boots", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1));
    public static final Item SKELETON_SKULL = register("skeleton_skull", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    public static final Item ARROW = register("arrow", DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64));
    /**
     * Minecraft registers a BowItem with durability and enchantability; here it is a plain
     * ProjectileWeaponItem with neither.
     */
    public static final Item BOW = Registry.register(BuiltInRegistries.ITEM, "bow", new ProjectileWeaponItem(DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1).build()));
    /**
     * No durability, enchantability or attack modifiers here, unlike Minecraft's mace.
     */
    public static final Item MACE = Registry.register(BuiltInRegistries.ITEM, "mace", new MaceItem(DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1).build()));

    private static Item register(String name, DataComponentMap.Builder components) {
        return Registry.register(BuiltInRegistries.ITEM, name, new Item(components.build()));
    }
}
