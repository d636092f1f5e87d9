// Host part: NeoForge's start for the launcher's NeoForge mode (FML's part and no more): the mods' @Mod classes built with the mod bus, a RegisterEvent per registry, the data-pack registries and payloads declared, the global loot modifiers loaded with the data.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

final class NeoForgeStart {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";

    private NeoForgeStart() {}

    /** Constructs every mod's @Mod class with the mod bus, then posts a RegisterEvent for each registry, NewRegistry and the payload event. */
    static void initializeMods() {
        List<String> ids = ModToml.values("modId");
        new ModList(new HashSet<>(ids));
        // All mods share this one bus. In NeoForge, each mod gets its own mod bus from its
        // container.
        IEventBus modBus = IEventBus.create();
        for (String name : modClasses(ids)) {
            try {
                // Only a public constructor taking exactly one IEventBus is used. FML also accepts
                // constructors taking ModContainer, Dist or nothing.
                Class.forName(name, true, ClassLoader.getSystemClassLoader()).getConstructor(IEventBus.class).newInstance(modBus);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create mod " + name, e);
            }
        }
        NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.key(); // NeoForge's own registries exist before the events
        BuiltInRegistries.REGISTRY.stream().toList().forEach(registry -> modBus.post(new RegisterEvent(registry.key())));
        modBus.post(new DataPackRegistryEvent.NewRegistry());
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    /** Loads the global loot modifiers, as NeoForge does with the server's data. */
    static void loadLootModifiers(RegistryAccess registries) {
        LootModifierManager.load(new MultiPackResourceManager(PackType.SERVER_DATA), registries);
    }

    /** The classes annotated @Mod with one of the ids, found in the class path folders or jars that hold a mods file (read, not loaded). */
    private static List<String> modClasses(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (URL url : ModToml.files()) {
            try {
                String uri = url.toURI().toString();
                Path root = uri.startsWith("jar:")
                        ? FileSystems.newFileSystem(URI.create(uri.substring(0, uri.indexOf("!/"))), Map.of()).getPath("/")
                        : Path.of(url.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        try (InputStream in = Files.newInputStream(file)) {
                            ClassReader reader = new ClassReader(in);
                            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                                    if (!descriptor.equals(MOD)) return null;
                                    return new AnnotationVisitor(Opcodes.ASM9) {
                                        public void visit(String name, Object value) {
                                            if (name.equals("value") && ids.contains(value)) out.add(reader.getClassName().replace('/', '.'));
                                        }
                                    };
                                }
                            }, ClassReader.SKIP_CODE);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }
}
