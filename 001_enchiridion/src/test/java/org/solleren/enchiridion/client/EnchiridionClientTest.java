package org.solleren.enchiridion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.solleren.enchiridion.world.item.ItemStackTest.enchanted;
import static org.solleren.enchiridion.world.item.ItemStackTest.enchantment;

import host.Launcher;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import lgbt.greenhouse.config.api.v3.GreenhouseConfigHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.RandomSource;
import java.util.Optional;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.client.particle.CategoryColorEnchantParticleProvider;
import org.solleren.enchiridion.client.particle.EnchantedAttackSweepParticle;
import org.solleren.enchiridion.client.particle.FrostParticle;
import org.solleren.enchiridion.world.particle.CategoryColorEnchantParticleOptions;
import org.solleren.enchiridion.world.particle.EnchiridionParticleTypes;
import org.solleren.enchiridion.client.util.ItemTooltipHelper;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;

class EnchiridionClientTest {
    private static final Path CONFIG = Path.of("config", "enchiridion-client.jsonc");

    @BeforeAll
    static void boot() {
        Launcher.boot();
    }

    private static void readConfig(String json) throws Exception {
        Files.writeString(CONFIG, json);
        Method load = GreenhouseConfigHolder.class.getDeclaredMethod("load");
        load.setAccessible(true);
        load.invoke(EnchiridionClientConfig.HOLDER);
    }

    @Test
    void aVersionOneConfigIsMigratedAndTheToggleStateIsSavedWhenTheInventoryCloses() throws Exception {
        readConfig("{\"version\": 1, \"category_visual_overrides\": {\"enchiridion:primary\": \"#FF0000\"},"
                + " \"tooltips\": {\"keybinds\": [{\"mode\": \"toggle\", \"key\": \"key.keyboard.left.shift\"}]}}");
        assertEquals(0xFF0000, EnchiridionClientConfig.HOLDER.get().getBookVisuals(EnchiridionEnchantmentCategories.PRIMARY).orElseThrow().textColor().getValue());
        String saved = Files.readString(CONFIG);
        assertTrue(saved.contains("\"version\": 2") && saved.contains("\"category_color_overrides\"") && saved.contains("\"toggle_state\": false"), saved);

        AbstractContainerScreen<?> inventory = new AbstractContainerScreen<>(null, null, Component.literal("")) {
            public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            }
        };
        inventory.init(Minecraft.getInstance(), 176, 166);
        EnchiridionClientConfig.HOLDER.get().tooltips().keybinds().getFirst().setDown(true);
        inventory.removed();
        assertTrue(Files.readString(CONFIG).contains("\"toggle_state\": true"));
        readConfig("{}");
    }

    @Test
    void anEnchantedItemsTooltipIsColouredByCategoryAndGroupedWhileTheKeyIsHeld() {
        Holder<Enchantment> sharpness = enchantment("minecraft", "sharpness");
        ItemStack sword = enchanted(Items.DIAMOND_SWORD, sharpness);
        Component name = Component.literal("Sword");
        List<Component> lines = new ArrayList<>(List.of(name, Enchantment.getFullname(sharpness, 1)));
        ItemTooltipHelper.modifyEnchantmentTooltips(sword, null, TooltipFlag.NORMAL, lines);
        assertEquals(3, lines.size(), "the hint to hold the key is added");
        assertEquals(0xFFAA00, lines.get(1).getColor().getValue(), "sharpness is primary, gold");

        var key = EnchiridionClientConfig.HOLDER.get().tooltips().keybinds().getFirst();
        key.setDown(true);
        lines = new ArrayList<>(List.of(name, Enchantment.getFullname(sharpness, 1)));
        ItemTooltipHelper.modifyEnchantmentTooltips(sword, null, TooltipFlag.NORMAL, lines);
        key.setDown(false);
        assertEquals(List.of(name, Component.translatable("enchantment_category.enchiridion.primary"), Enchantment.getFullname(sharpness, 1)), lines);
        assertEquals(0xFFAA00, lines.get(1).getColor().getValue());
    }

    @Test
    void eachParticleProviderCreatesItsParticle() {
        TextureAtlasSprite sprite = new TextureAtlasSprite(null, null);
        SpriteSet sprites = random -> sprite;
        var level = Minecraft.getInstance().level;
        Particle glyph = new CategoryColorEnchantParticleProvider(sprites).createParticle(new CategoryColorEnchantParticleOptions(Optional.of(EnchiridionEnchantmentCategories.PRIMARY), TextColor.fromRgb(0x8000FF)), level, 0, 0, 0, 0, 0, 0, RandomSource.create());
        assertEquals(0xAA / 255F, glyph.gCol, 1e-6, "the primary category's gold, not the options' colour");
        Particle plain = new CategoryColorEnchantParticleProvider(sprites).createParticle(new CategoryColorEnchantParticleOptions(Optional.empty(), TextColor.fromRgb(0x8000FF)), level, 0, 0, 0, 0, 0, 0, RandomSource.create());
        assertEquals(0x80 / 255F, plain.rCol, 1e-6);
        SingleQuadParticle sweep = (SingleQuadParticle) new EnchantedAttackSweepParticle.Provider(sprites).createParticle(EnchiridionParticleTypes.ENCHANTED_SWEEP_ATTACK.get(), level, 0, 0, 0, 0.5, 0, 0, RandomSource.create());
        assertEquals(0.75F, sweep.quadSize);
        Particle frost = new FrostParticle.Provider(sprites).createParticle(EnchiridionParticleTypes.FROST.get(), level, 0, 0, 0, 0, -0.1, 0, RandomSource.create());
        assertEquals(-0.1, frost.yd);
        assertTrue(frost.lifetime >= 20 && frost.lifetime < 40);
    }
}
