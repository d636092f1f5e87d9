// Stand-in for Minecraft's EnchantmentNames: the random clue names of the enchanting screen, drawn from a seed; here a name is the seed written out.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class EnchantmentNames {
    private static final EnchantmentNames INSTANCE = new EnchantmentNames();
    private long seed;

    public static EnchantmentNames getInstance() {
        return INSTANCE;
    }

    public void initSeed(long seed) {
        this.seed = seed;
    }

    public FormattedText getRandomName(Font font, int maxWidth) {
        // The width limit is ignored.
        return Component.literal(Long.toString(seed));
    }
}
