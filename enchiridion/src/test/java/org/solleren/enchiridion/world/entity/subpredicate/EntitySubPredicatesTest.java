/*
 * Decodes the mod's armour-stand and player entity sub-predicates from JSON and checks that they
 * accept matching entities and refuse others. The player predicate is tested directly by changing
 * attack strength and food level. It is then tested through a test advancement, which a second
 * player earns only when fed at the moment their inventory changes.
 */
package org.solleren.enchiridion.world.entity.subpredicate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import net.minecraft.advancements.criterion.EntitySubPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.solleren.enchiridion.Enchiridion;

class EntitySubPredicatesTest {
    /**
     * Looks up the sub-predicate type registered under the mod's namespace and parses the JSON
     * with that type's codec; getOrThrow fails the test on bad JSON or an unknown field.
     */
    static EntitySubPredicate decode(String type, String json) {
        return BuiltInRegistries.ENTITY_SUB_PREDICATE_TYPE.getValue(Enchiridion.id(type)).codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    @Test
    void armorStandAndPlayerSubPredicatesMatchAndRefuse() {
        Launcher.boot();
        ServerPlayer player = Launcher.player();
        ServerLevel level = player.level();
        ArmorStand stand = new ArmorStand(level);
        // Only a marker stand can satisfy is_marker true, and the same predicate must also refuse
        // a player, which is not an armour stand at all.
        stand.marker = true;

        EntitySubPredicate marker = decode("armor_stand", "{\"is_marker\": true}");
        assertTrue(marker.matches(stand, level, null));
        assertFalse(decode("armor_stand", "{\"is_marker\": false}").matches(stand, level, null));
        assertFalse(marker.matches(player, level, null));

        EntitySubPredicate charged = decode("player", "{\"attack_strength\": {\"min\": 0.9}, \"food_level\": {\"min\": 10}}");
        assertTrue(charged.matches(player, level, null));
        // Both bounds must hold: attack strength 0.5 is under the 0.9 minimum, and food 5 is under
        // 10. Each is put back before the next case.
        player.attackStrengthScale = 0.5F;
        assertFalse(charged.matches(player, level, null));
        player.attackStrengthScale = 1.0F;
        player.getFoodData().foodLevel = 5;
        assertFalse(charged.matches(player, level, null));
        player.getFoodData().foodLevel = 20;
        assertFalse(charged.matches(stand, level, null));

        // A separate player joins through the player list so that advancements are tracked for
        // them. Putting a book in slot 0 while their food is 5 must award nothing.
        ServerPlayer reader = new ServerPlayer(level);
        Launcher.server().getPlayerList().placeNewPlayer(reader);
        reader.getFoodData().foodLevel = 5;
        reader.getInventory().setItem(0, new ItemStack(Items.BOOK));
        assertTrue(reader.advancements.done.isEmpty(), "a hungry player is not awarded");
        reader.getFoodData().foodLevel = 20;
        // With food back at 20, the second book changes the inventory again, and now the
        // fed_player advancement is the first one done.
        reader.getInventory().setItem(1, new ItemStack(Items.BOOK));
        assertEquals(Identifier.parse("enchiridion_test:fed_player"), reader.advancements.done.iterator().next().id());
        // The joined player is taken out of both the player list and the level, so later tests see
        // only the launcher's player.
        Launcher.server().getPlayerList().getPlayers().remove(reader);
        level.entities.remove(reader);
    }
}
