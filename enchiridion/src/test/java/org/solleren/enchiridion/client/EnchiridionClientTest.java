/*
 * Client-side tests that run after the launcher boots. They cover config migration and saving,
 * tooltip colouring and grouping, particle providers, client registrations and renderers, the
 * enchant message colour, enchanted book model properties, item model overrides, bookshelf
 * overlays, the attack and sprint paths, and the whirlpool overlay. The tests share one config
 * file, one player and one level. Tests that change these put them back afterwards, for example
 * with readConfig("{}"), emptied slots, restored positions or health.
 */
package org.solleren.enchiridion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.solleren.enchiridion.world.item.ItemStackTest.enchanted;
import static org.solleren.enchiridion.world.item.ItemStackTest.enchantment;

import host.Launcher;
import com.mojang.blaze3d.vertex.PoseStack;
import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperties;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.data.AtlasIds;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.commands.EnchantCommand;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.duck.Duck_Whirlpool;
import org.solleren.enchiridion.client.render.entity.state.WhirlpoolRenderState;
import org.solleren.enchiridion.client.render.item.EnchantedBookConfigTint;
import org.solleren.enchiridion.client.render.item.EnchantedBookFirstCategorySelectProperty;
import org.solleren.enchiridion.client.render.item.EnchantedBookHasCategoryConfigColorConditionSelector;
import org.solleren.enchiridion.network.clientbound.SyncItemUseDurationClientboundPayload;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;
import org.solleren.enchiridion.world.block.entity.EnchiridionBlockEntityTypes;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.entity.EnchiridionEntityTypes;
import org.solleren.enchiridion.world.entity.Whirlpool;
import org.solleren.enchiridion.world.item.enchantment.effect.EnchantmentEffectsTest;
import org.solleren.enchiridion.world.menu.EnchiridionMenuTypes;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import lgbt.greenhouse.config.api.v3.GreenhouseConfigHolder;
import lgbt.greenhouse.config.api.v3.event.GreenhouseConfigEvents;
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
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;

class EnchiridionClientTest {
    /**
     * A relative path, so the file is written under the working directory; each readConfig call
     * overwrites it.
     */
    private static final Path CONFIG = Path.of("config", "enchiridion-client.jsonc");

    @BeforeAll
    static void boot() {
        Launcher.boot();
    }

    /**
     * Writes the JSON and then invokes the holder's load by reflection, so the config reflects the
     * new file at once. setAccessible lets the call reach load whatever its declared access.
     */
    private static void readConfig(String json) throws Exception {
        Files.writeString(CONFIG, json);
        Method load = GreenhouseConfigHolder.class.getDeclaredMethod("load");
        load.setAccessible(true);
        load.invoke(EnchiridionClientConfig.HOLDER);
    }

    @Test
    void aVersionOneConfigIsMigratedAndTheToggleStateIsSavedWhenTheInventoryCloses() throws Exception {
        // A version 1 file with the older category_visual_overrides shape. The assertions show
        // that color becomes the text colour, book_color the book colour, and text_color the text
        // colour.
        readConfig("{\"version\": 1, \"category_visual_overrides\": {\"enchiridion:primary\": {\"color\": \"#FF0000\", \"book_color\": \"#7744EE\"},"
                + " \"enchiridion:secondary\": {\"text_color\": \"#123456\"}}, \"tooltips\": {\"keybinds\": [{\"mode\": \"toggle\", \"key\": \"key.keyboard.left.shift\"}]}}");
        assertEquals(0xFF0000, EnchiridionClientConfig.HOLDER.get().getBookVisuals(EnchiridionEnchantmentCategories.PRIMARY).orElseThrow().textColor().getValue());
        assertEquals(0x7744EE, EnchiridionClientConfig.HOLDER.get().getBookVisuals(EnchiridionEnchantmentCategories.PRIMARY).orElseThrow().bookColor().getValue());
        assertEquals(0x123456, EnchiridionClientConfig.HOLDER.get().getBookVisuals(EnchiridionEnchantmentCategories.SECONDARY).orElseThrow().textColor().getValue());
        String saved = Files.readString(CONFIG);
        // Loading the old file rewrites it as version 2 with category_color_overrides, keeps the
        // book colour, and writes toggle_state false.
        assertTrue(saved.contains("\"version\": 2") && saved.contains("\"category_color_overrides\"") && saved.contains("#7744EE") && saved.contains("\"toggle_state\": false"), saved);

        // A screen with an empty background and no menu, built only so it can be initialised and
        // then closed.
        AbstractContainerScreen<?> inventory = new AbstractContainerScreen<>(null, null, Component.literal("")) {
            public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            }
        };
        inventory.init(Minecraft.getInstance(), 176, 166);
        EnchiridionClientConfig.HOLDER.get().tooltips().keybinds().getFirst().setDown(true);
        // Closing the screen saves the config, so the key held down just before is written out as
        // toggle_state true.
        inventory.removed();
        assertTrue(Files.readString(CONFIG).contains("\"toggle_state\": true"));
        // Takes the saved text from the "Allowed values" note up to the
        // show_item_enchantment_colors key and splits it on quotes. Splitting on quotes places
        // every quoted value at an odd index (1, 3, 5 and so on), which is why the loop steps by
        // 2.
        String[] allowed = saved.substring(saved.indexOf("Allowed values"), saved.indexOf("\"show_item_enchantment_colors\"")).split("\"");
        for (int i = 1; i < allowed.length; i += 2) {
            readConfig("{\"version\": 2, \"tooltips\": {\"show_item_enchantment_colors\": \"" + allowed[i] + "\"}}");
            // Each allowed value must read back with the same serialized name.
            assertEquals(allowed[i], EnchiridionClientConfig.HOLDER.get().tooltips().showItemEnchantmentColors().getSerializedName());
        }
        // Resets the config file for the tests that follow.
        readConfig("{}");
    }

    @Test
    void anEnchantedItemsTooltipIsColouredByCategoryAndGroupedWhileTheKeyIsHeld() {
        Holder<Enchantment> sharpness = enchantment("minecraft", "sharpness");
        ItemStack sword = enchanted(Items.DIAMOND_SWORD, sharpness);
        Component name = Component.literal("Sword");
        List<Component> lines = new ArrayList<>(List.of(name, Enchantment.getFullname(sharpness, 1)));
        // With the key up, the callback keeps the lines in place, colours them and appends one
        // hint line, which makes three lines.
        ItemTooltipCallback.EVENT.invoker().getTooltip(sword, null, TooltipFlag.NORMAL, lines);
        assertEquals(3, lines.size(), "the hint to hold the key is added");
        assertEquals(0xFFAA00, lines.get(1).getColor().getValue(), "sharpness is primary, gold");

        var key = EnchiridionClientConfig.HOLDER.get().tooltips().keybinds().getFirst();
        // While the key is held, the enchantments are grouped under a translated category heading.
        key.setDown(true);
        lines = new ArrayList<>(List.of(name, Enchantment.getFullname(sharpness, 1)));
        ItemTooltipCallback.EVENT.invoker().getTooltip(sword, null, TooltipFlag.NORMAL, lines);
        assertEquals(List.of(name, Component.translatable("enchantment_category.enchiridion.primary"), Enchantment.getFullname(sharpness, 1)), lines);
        // The enchantment line ends with a literal "T" sibling, which per the message is the
        // swords icon built from both packs' files.
        assertEquals(Component.literal("T"), lines.get(2).getSiblings().getLast(), "the swords icon, with the values of both packs' files");
        Holder<Enchantment> keen = enchantment("enchiridion_test", "keen");
        List<Component> keenLines = new ArrayList<>(List.of(name, Enchantment.getFullname(keen, 1)));
        ItemTooltipCallback.EVENT.invoker().getTooltip(enchanted(Items.DIAMOND_SWORD, keen), null, TooltipFlag.NORMAL, keenLines);
        // The key is released only after the keen tooltip is built, so keen is grouped too, under
        // uncategorized, and later tests see the key up.
        key.setDown(false);
        assertEquals(List.of(name, Component.translatable("enchantment_category.enchiridion.uncategorized"), Enchantment.getFullname(keen, 1)), keenLines);
        // Index 1 is now the primary heading, and it carries the same gold as the ungrouped line
        // did.
        assertEquals(0xFFAA00, lines.get(1).getColor().getValue());
    }

    @Test
    void eachParticleProviderCreatesItsParticle() {
        // A sprite with null arguments and a sprite set that always returns it are enough for the
        // providers to build particles.
        TextureAtlasSprite sprite = new TextureAtlasSprite(null, null);
        SpriteSet sprites = random -> sprite;
        var level = Minecraft.getInstance().level;
        Particle glyph = new CategoryColorEnchantParticleProvider(sprites).createParticle(new CategoryColorEnchantParticleOptions(Optional.of(EnchiridionEnchantmentCategories.PRIMARY), TextColor.fromRgb(0x8000FF)), level, 0, 0, 0, 0, 0, 0, RandomSource.create());
        // When a category is given, its colour wins over the options' colour.
        assertEquals(0xAA / 255F, glyph.gCol, 1e-6, "the primary category's gold, not the options' colour");
        Particle plain = new CategoryColorEnchantParticleProvider(sprites).createParticle(new CategoryColorEnchantParticleOptions(Optional.empty(), TextColor.fromRgb(0x8000FF)), level, 0, 0, 0, 0, 0, 0, RandomSource.create());
        // With no category, the options' own colour is used; its red byte is 0x80.
        assertEquals(0x80 / 255F, plain.rCol, 1e-6);
        SingleQuadParticle sweep = (SingleQuadParticle) new EnchantedAttackSweepParticle.Provider(sprites).createParticle(EnchiridionParticleTypes.ENCHANTED_SWEEP_ATTACK.get(), level, 0, 0, 0, 0.5, 0, 0, RandomSource.create());
        // The sweep takes its size from the first velocity argument: 0.5 there gives quadSize
        // 0.75.
        assertEquals(0.75F, sweep.quadSize);
        Particle frost = new FrostParticle.Provider(sprites).createParticle(EnchiridionParticleTypes.FROST.get(), level, 0, 0, 0, 0, -0.1, 0, RandomSource.create());
        assertEquals(-0.1, frost.yd);
        // Frost keeps the given vertical speed, and its lifetime falls between 20 and 39 ticks.
        assertTrue(frost.lifetime >= 20 && frost.lifetime < 40);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theClientStartRegistersReceiversParticlesReloadListenersTheScreenAndRenderers() {
        // Registering again returns false because the client start already registered a receiver
        // for this payload type.
        assertFalse(ClientPlayNetworking.registerGlobalReceiver(SyncItemUseDurationClientboundPayload.TYPE, (payload, context) -> {}), "already registered");
        assertTrue(ParticleProviderRegistry.getInstance().factories.containsKey(EnchiridionParticleTypes.FROST.get()));
        // Exactly three client resource reload listeners are expected.
        assertEquals(3, ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners.size());
        assertTrue(MenuScreens.SCREENS.containsKey(EnchiridionMenuTypes.SIPHONING.get()));

        Whirlpool whirlpool = new Whirlpool(EnchiridionEntityTypes.WHIRLPOOL.get(), Launcher.player().level());
        whirlpool.setTargetHeight(4);
        EntityRenderer renderer = ((EntityRendererProvider) EntityRenderers.PROVIDERS.get(EnchiridionEntityTypes.WHIRLPOOL.get())).create(new EntityRendererProvider.Context());
        WhirlpoolRenderState state = (WhirlpoolRenderState) renderer.createRenderState();
        // A new whirlpool at partial tick 0.5 gives ageWithDelta 0.5, and the target height is
        // copied across.
        renderer.extractRenderState(whirlpool, state, 0.5F);
        assertEquals(0.5F, state.ageWithDelta);
        assertEquals(4, state.targetHeight);
        assertEquals(0x3F76E4, state.waterColor);

        BlockPos pos = new BlockPos(0, 40, 0);
        Launcher.player().level().setBlockAndUpdate(pos, EnchiridionBlocks.SIPHONING_TABLE.get().defaultBlockState());
        SiphoningTableBlockEntity table = (SiphoningTableBlockEntity) Launcher.player().level().getBlockEntity(pos);
        // Loading the table and ticking the client three times advances the book animation, and
        // the table is unloaded before rendering.
        Launcher.loadBlockEntity(table);
        for (int i = 0; i < 3; i++) Minecraft.getInstance().tick();
        Launcher.unloadBlockEntity(table);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        ((BlockEntityRendererProvider) BlockEntityRenderers.PROVIDERS.get(EnchiridionBlockEntityTypes.SIPHONING_TABLE.get())).create(new BlockEntityRendererProvider.Context()).submit(table, 0.5F, new PoseStack(), collector);
        // Three ticks plus the 0.5 partial tick give animation position 3.5.
        assertEquals(3.5F, ((BookModel.State) collector.submitted.getFirst()).animationPos(), "the book is drawn as its animation ticked");
    }

    @Test
    void theEnchantMessageIsColouredByTheCategoryTheServerSent() {
        ServerPlayer player = Launcher.player();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        CommandSourceStack source = new CommandSourceStack(player);
        // The command's messages are collected on the source, and the last one names the enchanted
        // item.
        EnchantCommand.enchant(source, List.of(player), enchantment("minecraft", "sharpness"), 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // The first argument of the translated message is the item name, coloured with the
        // category colour the server sent.
        Component name = (Component) ((TranslatableContents) source.clientMessages.getLast().getContents()).args().getFirst();
        assertEquals(0xFFAA00, name.getColor().getValue());
    }

    @Test
    void theEnchantedBookModelFollowsItsFirstCategoryAndTheConfigColour() throws Exception {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        // The stored enchantments are copied from a book enchanted with unbreaking and then
        // sharpness.
        book.set(DataComponents.STORED_ENCHANTMENTS, enchanted(Items.BOOK, enchantment("minecraft", "unbreaking"), enchantment("minecraft", "sharpness")).get(DataComponents.ENCHANTMENTS));
        var level = Minecraft.getInstance().level;
        assertEquals(EnchantedBookFirstCategorySelectProperty.TYPE, SelectItemModelProperties.ID_MAPPER.get(Enchiridion.id("enchanted_book_first_category")));
        assertEquals(EnchiridionEnchantmentCategories.PRIMARY, new EnchantedBookFirstCategorySelectProperty().get(book, level, null, 0, ItemDisplayContext.GUI).unwrapKey().orElseThrow());
        // With no colour override configured, the condition is false.
        assertFalse(new EnchantedBookHasCategoryConfigColorConditionSelector().get(book, level, null, 0, ItemDisplayContext.GUI));
        // The unknown category key sits beside the valid primary entry; populate then resolves the
        // keys against the level's registries.
        readConfig("{\"version\": 2, \"category_color_overrides\": {\"enchiridion:missing\": \"#00FF00\", \"enchiridion:primary\": \"#FF0000\"}}");
        GreenhouseConfigEvents.populate(level.registryAccess());
        assertTrue(new EnchantedBookHasCategoryConfigColorConditionSelector().get(book, level, null, 0, ItemDisplayContext.GUI));
        // The tint is the configured red with full alpha in the top byte.
        assertEquals(0xFFFF0000, new EnchantedBookConfigTint().calculate(book, level, null));
        readConfig("{}");
    }

    @Test
    void anItemModelOverrideSwapsTheModelOnlyForALoadedModel() {
        ItemModelResolver resolver = new ItemModelResolver(Minecraft.getInstance().getModelManager());
        Identifier override = Identifier.fromNamespaceAndPath("enchiridion_test", "glowing_bow");
        ItemStack bow = new ItemStack(Items.BOW);
        bow.set(DataComponents.ITEM_MODEL, Identifier.withDefaultNamespace("bow"));
        // In this environment the plain bow resolves to the missing model id.
        assertEquals(Identifier.withDefaultNamespace("missing"), resolver.appendItemLayers(bow).id());
        bow.set(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get(), override);
        assertEquals(override, resolver.appendItemLayers(bow).id());
        bow.set(DataComponents.ITEM_MODEL, Identifier.withDefaultNamespace("crossbow"));
        // The override applies only while the item's own model is the bow.
        assertEquals(Identifier.withDefaultNamespace("missing"), resolver.appendItemLayers(bow).id(), "an override to an unloaded model keeps the item's own");
        bow.set(DataComponents.ITEM_MODEL, Identifier.withDefaultNamespace("bow"));
        // Reloading with a resource manager built on the platform class loader drops the test
        // pack, so the override no longer resolves.
        ResourceLoader.get(PackType.CLIENT_RESOURCES).reload(new MultiPackResourceManager(PackType.CLIENT_RESOURCES, ClassLoader.getPlatformClassLoader()), Map.of());
        assertEquals(Identifier.withDefaultNamespace("missing"), resolver.appendItemLayers(bow).id(), "the override left with its pack");
        // Restores the normal packs for later tests.
        Minecraft.getInstance().reloadResourcePacks();
    }

    @Test
    void aLoadedBookshelfAsksForItsCategoriesAndItsBooksAreDrawn() {
        BlockPos pos = new BlockPos(410, 64, 410);
        // The bookshelf is placed straight into the level's block entity map at a far position,
        // with an air block state.
        ChiseledBookShelfBlockEntity bookshelf = new ChiseledBookShelfBlockEntity(pos, Blocks.AIR.defaultBlockState());
        Launcher.player().level().blockEntities.put(pos, bookshelf);
        bookshelf.items[0] = new ItemStack(Items.ENCHANTED_BOOK);
        bookshelf.items[0].enchant(enchantment("minecraft", "sharpness"), 1);
        Launcher.loadBlockEntity(bookshelf);
        // With a book in slot 0, one frame submits exactly the top_left overlay model.
        assertEquals(List.of(new BlockStateModel(Identifier.parse("enchiridion:block/enchanted_chiseled_bookshelf/top_left"))), Launcher.renderFrame().submitted);
        bookshelf.setItem(1, bookshelf.items[0]);
        bookshelf.setItem(0, ItemStack.EMPTY);
        // Moving the book to slot 1 switches the overlay to top_mid.
        assertEquals(List.of(new BlockStateModel(Identifier.parse("enchiridion:block/enchanted_chiseled_bookshelf/top_mid"))), Launcher.renderFrame().submitted, "the moved book's overlay follows it");
        Launcher.unloadBlockEntity(bookshelf);
        // Once unloaded, the bookshelf submits nothing.
        assertTrue(Launcher.renderFrame().submitted.isEmpty());
    }

    @Test
    void anAttackSendsTheAttackPayloadAndSprintingSidewaysSendsTheDirection() {
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer player = Launcher.player();
        ItemStack weapon = new ItemStack(Items.BOOK);
        weapon.enchant(enchantment("enchiridion_test", "hit_attack"), 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        // The hit result targets the player itself, so the attack lands on the same player.
        minecraft.hitResult = new EntityHitResult(player, new Vec3(0, 0, 0));
        player.tick();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
        // Writes the server player's entity components into a buffer and reads them into the
        // client player, so the client knows about the enchanted weapon.
        CowponentsEntityHelper.sync(player, buf);
        CowponentsEntityHelper.receive(minecraft.player, buf);
        minecraft.startAttack();
        // Both sides run their hit effects: the server's frozen ticks end 60 above the freeze
        // threshold and the client's end 40 above it.
        assertEquals(60 + player.getTicksRequiredToFreeze(), player.getTicksFrozen(), "the server ran the hit effects");
        assertEquals(40 + minecraft.player.getTicksRequiredToFreeze(), minecraft.player.getTicksFrozen(), "the client ran its side");
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setTicksFrozen(0);
        minecraft.hitResult = null;

        // Only north and west may be sprinted in; the first move vector component of 1 leads to
        // the west direction stored on the server.
        CowponentsEntityHelper.set(minecraft.player, EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get(), List.of(Direction.NORTH, Direction.WEST));
        minecraft.player.input.moveVector = new Vec2(1, 0);
        minecraft.tick();
        assertTrue(minecraft.player.sprinting, "the back key is up");
        assertEquals(Direction.WEST, CowponentsEntityHelper.get(player, EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get()));
        minecraft.player.input.moveVector = Vec2.ZERO;
        minecraft.tick();
        minecraft.player.input.moveVector = new Vec2(0, 1);
        // The second Input flag is the back key, per the assert message, and holding it stops
        // sprinting.
        minecraft.player.input.keyPresses = new Input(false, true);
        minecraft.tick();
        assertFalse(minecraft.player.sprinting, "the back key is held");
        minecraft.player.input.keyPresses = Input.EMPTY;
        minecraft.tick();
        assertTrue(minecraft.player.sprinting);
        minecraft.player.input.moveVector = Vec2.ZERO;
        minecraft.tick();
        // With no movement, the server's current sprinting direction is cleared.
        assertNull(CowponentsEntityHelper.get(player, EnchiridionEntityDataComponents.CURRENT_SPRINTING_DIRECTION.get()));
        CowponentsEntityHelper.remove(minecraft.player, EnchiridionEntityDataComponents.ALLOWED_SPRINT_DIRECTIONS.get());
    }

    @Test
    void theWhirlpoolOverlayIsDrawnWhenTheCameraEntityIsInsideOne() {
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer player = Launcher.player();
        var level = player.level();
        // The attacker is built with the whirlpool enchantment at x -200, and the player is moved
        // to -199.5 so it stands within the whirlpool's area.
        Player attacker = EnchantmentEffectsTest.attacker("whirlpool", -200);
        Vec3 inside = new Vec3(-199.5, 0, 0), start = player.position();
        player.setPos(inside);
        level.addFreshEntityWithPassengers(attacker);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        new ScreenEffectRenderer(minecraft, buffers).renderScreenEffect(false, 0);
        // Before any attack there is no whirlpool, so nothing is drawn.
        assertTrue(buffers.buffers.isEmpty(), "not inside a whirlpool");

        attacker.attack(new ArmorStand(level));
        // Two level ticks let the whirlpool form and reach the client.
        level.tick();
        level.tick();
        new ScreenEffectRenderer(minecraft, buffers).renderScreenEffect(false, 0);
        var drawn = buffers.buffers.get(RenderTypes.blockScreenEffect(AtlasIds.BLOCKS));
        // The overlay writes 32 colour entries, which the message explains as four layers of two
        // textures.
        assertEquals(32, drawn.colors.size(), "four layers of two textures");
        // The top byte of the first colour is the alpha, and 127 means the overlay is half grown.
        assertEquals(127, drawn.colors.getFirst() >>> 24, "half grown");
        Duck_Whirlpool client = (Duck_Whirlpool) minecraft.player;
        player.setPos(start);
        level.tick();
        // Leaving the area drops the client's whirlpool percentage to 0 right away, and returning
        // sets it back to 1.
        assertEquals(0.0F, client.enchiridion$whirlpoolPercentage(), "walked out");
        player.setPos(inside);
        level.tick();
        assertEquals(1.0F, client.enchiridion$whirlpoolPercentage());
        for (int i = 0; i < 10; i++) level.tick();
        // After ten more ticks the whirlpool has dispersed, so the percentage is 0 even though the
        // player is inside.
        assertEquals(0.0F, client.enchiridion$whirlpoolPercentage(), "dispersed");
        // Removes the attacker and restores the player's position and health for the tests that
        // follow.
        level.entities.remove(attacker);
        player.setPos(start);
        player.health = 20;
    }
}
