// Host part: Mixin agent standing in for Fabric Loader's class loading.
package host;

import com.google.gson.JsonObject;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Boots Mixin and applies it to every non-JDK class as it loads.
 * A class that Mixin fails on (e.g. an injector below its "require" count) is printed on the console and still defined,
 * but with a static initializer that throws: its first use throws an Error saying so (NoClassDefFoundError afterwards),
 * and {@link #check()} (called by the launcher) throws too. The JVM would otherwise swallow the transformer's exception.
 */
public final class MixinAgent {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
            "com/llamalad7/", "host/", "com/google/", "org/slf4j/", "org/apache/", "it/unimi/", "io/netty/", "org/joml/", "org/jspecify/",
            "org/junit/", "org/opentest4j/", "org/apiguardian/", "net/fabricmc/api/", "net/fabricmc/loader/"};
    private static final List<String> failures = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean started;
    private static boolean neoForge;
    private static ILogger log;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        HostMixinService service = (HostMixinService) MixinService.getService();
        log = service.getLogger("host");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        neoForge = "neoforge".equals(args); // the agent's argument: "neoforge" starts the mods as NeoForge would
        if (neoForge) ModToml.values("config").forEach(Mixins::addConfiguration);
        else for (JsonObject mod : ModJson.all()) {
            for (JsonObject entry : ModJson.entries(mod, "mixins", "config")) {
                String env = entry.has("environment") ? entry.get("environment").getAsString() : "*";
                if (env.equals("server")) continue; // dedicated server only; this JVM is the client (and its integrated server)
                Mixins.addConfiguration(entry.get("config").getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.transformer();
        com.llamalad7.mixinextras.MixinExtrasBootstrap.init();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || skipped(name)) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == null || out == bytes ? null : out;
                } catch (Throwable t) {
                    return fail(name, bytes, t);
                }
            }
        });
        started = true;
        log.info("Mixin agent ready: {} config(s), side CLIENT", Mixins.getConfigs().size());
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIP) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** Logs the failure, keeps it for {@link #check()}, and returns the class with a static initializer that throws. */
    private static byte[] fail(String name, byte[] bytes, Throwable t) {
        Throwable root = t;
        while (root.getCause() != null) root = root.getCause();
        String message = "Mixin failed on " + name.replace('/', '.') + ": " + root;
        if (!failures.isEmpty()) message += " (after an earlier failure, the first one: " + failures.get(0) + ")";
        log.error(message, t);
        failures.add(message);
        try {
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, 0);
            node.methods.removeIf(m -> m.name.equals("<clinit>"));
            MethodNode clinit = new MethodNode(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
            clinit.instructions.add(new TypeInsnNode(Opcodes.NEW, "java/lang/Error"));
            clinit.instructions.add(new InsnNode(Opcodes.DUP));
            clinit.instructions.add(new LdcInsnNode(message + " (see the console)"));
            clinit.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, "java/lang/Error", "<init>", "(Ljava/lang/String;)V", false));
            clinit.instructions.add(new InsnNode(Opcodes.ATHROW));
            clinit.maxStack = 3;
            node.methods.add(clinit);
            ClassWriter writer = new ClassWriter(0);
            node.accept(writer);
            return writer.toByteArray();
        } catch (Throwable again) {
            log.error("Could not mark {} as failed; halting", name, again);
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    /** Whether the agent was started with the argument "neoforge" (-javaagent:stubs.jar=neoforge). */
    public static boolean neoForge() { return neoForge; }

    /** Whether premain ran (the JVM was started with -javaagent:stubs.jar). */
    public static boolean started() { return started; }

    /** Throws if any class failed to transform so far. */
    public static void check() {
        if (!failures.isEmpty()) {
            throw new Error(failures.size() + " class(es) failed to transform; first: " + failures.get(0));
        }
    }
}
