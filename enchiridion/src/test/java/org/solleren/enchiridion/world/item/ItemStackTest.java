/*
 * Exercises item stack behaviour added by the mod, as seen through ordinary stack calls:
 * enchantment categories derived on read, an enchanted use duration synced to the client,
 * components written by an inventory tick, and the attribute tooltip. The enchanted helper builds
 * stacks for this class and for other test classes. The config switch is flipped by reflection and
 * always restored in a finally block, because the holder is shared by every test.
 */
package org.solleren.enchiridion.world.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.JsonOps;
import host.Launcher;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import lgbt.greenhouse.config.api.v3.GreenhouseConfigHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;

/** Stacks read, used and ticked as the game does, through the item stack mixin. */
public class ItemStackTest {
    /**
     * The level of the launcher's player, set once before any test runs and shared by all tests in
     * the class.
     */
    static ServerLevel level;

    @BeforeAll
    static void boot() {
        Launcher.boot();
        level = Launcher.player().level();
    }

    /**
     * Fails with orElseThrow when the registry has no enchantment under the namespace and name, so
     * a typo in test data surfaces at once.
     */
    public static Holder<Enchantment> enchantment(String namespace, String name) {
        return Launcher.player().level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.fromNamespaceAndPath(namespace, name)).orElseThrow();
    }

    /**
     * Puts every given holder at level 1 in a new ENCHANTMENTS component. The unchecked cast lets
     * callers pass holders typed loosely, and a repeated holder still ends up at level 1.
     */
    @SuppressWarnings("unchecked")
    public static ItemStack enchanted(Item item, Holder<?>... enchantments) {
        ItemStack stack = new ItemStack(item);
        Object2IntOpenHashMap<Holder<Enchantment>> levels = new Object2IntOpenHashMap<>();
        for (Holder<?> holder : enchantments) levels.put((Holder<Enchantment>) holder, 1);
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
        return stack;
    }

    @Test
    void enchantmentsAreSortedIntoCategoriesWhenReadAndDroppedWhenCategoriesAreOff() throws Exception {
        Holder<Enchantment> sharpness = enchantment("minecraft", "sharpness"), unbreaking = enchantment("minecraft", "unbreaking");
        ItemStack stack = enchanted(Items.BOOK, sharpness);
        // The categories component is never set here; it is filled in from the enchantments when
        // the stack is read, so sharpness falls in primary and unbreaking is absent.
        ItemEnchantmentCategories categories = stack.get(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get());
        assertEquals(Enchiridion.id("primary"), categories.findFirstCategory(sharpness).unwrapKey().orElseThrow().identifier());
        assertFalse(categories.contains(unbreaking));

        // Replacing the enchantments must change what the next read returns: after unbreaking is
        // added, the categories include it.
        stack.set(DataComponents.ENCHANTMENTS, enchanted(Items.BOOK, sharpness, unbreaking).get(DataComponents.ENCHANTMENTS));
        assertTrue(stack.get(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get()).contains(unbreaking));

        // The config holder exposes no setter, so its private value field is swapped by reflection
        // to turn categories off.
        Field value = GreenhouseConfigHolder.class.getDeclaredField("value");
        value.setAccessible(true);
        value.set(EnchiridionConfig.HOLDER, new EnchiridionConfig(false));
        try {
            // Reading twice checks that the component is dropped for good, not just hidden on the
            // first read.
            assertNull(stack.get(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get()));
            assertNull(stack.get(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get()), "nor on the next read");
        } finally {
            // Restores categories-on even if an assertion fails, since other tests read the same
            // shared config.
            value.set(EnchiridionConfig.HOLDER, new EnchiridionConfig(true));
        }
    }

    @Test
    void anEnchantedUseDurationIsUsedAndSentToTrackingPlayersOnce() {
        ArmorStand user = new ArmorStand(level);
        // The client copy shares the server entity's id and holds a plain bow. When it reports
        // 36000 as well, the duration the server sent must have reached it by that id, because its
        // own bow carries no enchantment.
        ArmorStand clientCopy = new ArmorStand(Minecraft.getInstance().level);
        clientCopy.setId(user.getId());
        Minecraft.getInstance().level.entities.add(clientCopy);
        clientCopy.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        clientCopy.startUsingItem(InteractionHand.MAIN_HAND);
        user.setItemSlot(EquipmentSlot.MAINHAND, enchanted(Items.BOW, enchantment("enchiridion_test", "use_duration")));
        user.startUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(36000, user.getUseItemRemainingTicks());
        assertEquals(36000, user.getUseItem().getUseDuration(user));
        assertEquals(36000, clientCopy.getUseItem().getUseDuration(clientCopy), "the client took the synced duration");

        // The archer starts drawing a plain bow, then the enchanted stack is swapped into its
        // hand. One tick restarts the use at 36000 and counts it down to 35999.
        ArmorStand archer = new ArmorStand(level);
        archer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        archer.startUsingItem(InteractionHand.MAIN_HAND);
        archer.setItemSlot(EquipmentSlot.MAINHAND, user.getUseItem().copy());
        archer.tick();
        assertEquals(35999, archer.getUseItemRemainingTicks(), "the use restarts with the enchanted duration");
    }

    @Test
    void anInventoryTickWritesDefaultAmmoTheModelOverrideAndSeedsCharges() {
        ServerPlayer player = Launcher.player();
        ItemStack bow = enchanted(Items.BOW, enchantment("enchiridion_test", "bow_extras"));
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        // One server run ticks the player's inventory, which writes default ammo, the model
        // override and three shots of charges onto the held bow.
        Launcher.server().runServer();
        // Emptying the hand keeps the bow out of the shared player's hands for later tests, while
        // the local reference can still be checked.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertEquals(Items.ARROW, bow.get(EnchiridionItemStackDataComponents.DEFAULT_AMMO.get()).item().value());
        assertEquals(Identifier.fromNamespaceAndPath("enchiridion_test", "glowing_bow"), bow.get(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get()));
        assertEquals(3, bow.get(EnchiridionItemStackDataComponents.ITEM_CHARGES.get()).getInt(Identifier.fromNamespaceAndPath("enchiridion_test", "shots")));
        // Encodes the stack to JSON with registry access. The model override must be left out,
        // because it is only kept in memory.
        String saved = ItemStack.CODEC.encodeStart(RegistryOps.create(JsonOps.INSTANCE, level.registryAccess()), bow).getOrThrow().toString();
        assertFalse(saved.contains("model_override"), "a transient component is not saved");
    }

    @Test
    void theAttributeTooltipShowsTheEnchantedDamage() {
        List<String> lines = new ArrayList<>();
        // The same base modifier of 5 is added to a plain mace and to one with the test tooltip
        // enchantment. Both tooltips go into one list, so the enchantment's effect is the gap
        // between 7.0 and 10.0, that is 3.
        for (ItemStack mace : List.of(new ItemStack(Items.MACE), enchanted(Items.MACE, enchantment("enchiridion_test", "tooltip")))) {
            mace.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE,
                    new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 5, AttributeModifier.Operation.ADD_VALUE), EquipmentSlot.MAINHAND))));
            mace.addAttributeTooltips(line -> lines.add(((PlainTextContents) line.getContents()).text()), TooltipDisplay.DEFAULT, Launcher.player());
        }
        assertEquals(List.of("7.0 minecraft:attack_damage", "10.0 minecraft:attack_damage"), lines);
    }
}
