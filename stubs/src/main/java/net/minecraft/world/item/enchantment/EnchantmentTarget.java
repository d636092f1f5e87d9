// Stand-in for Minecraft's EnchantmentTarget: which party of an attack an effect reads the enchantment from or acts on.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import net.minecraft.util.StringRepresentable;

/**
 * Minecraft also has damaging_entity.
 */
public enum EnchantmentTarget implements StringRepresentable {
    ATTACKER("attacker"),
    VICTIM("victim");

    public static final Codec<EnchantmentTarget> CODEC = StringRepresentable.fromEnum(EnchantmentTarget::values);
    private final String name;

    EnchantmentTarget(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return name;
    }
}
