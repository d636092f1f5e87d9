// Stand-in for Minecraft's MultiPackResourceManager: every class path root (folder or jar) holding assets/ or data/ is a pack; the first root is the top.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
    // Pack id -> the pack's files; packs from top to bottom.
    private final Map<String, Map<Identifier, URL>> packs = new LinkedHashMap<>();

    public MultiPackResourceManager(PackType type) {
        this(type, Thread.currentThread().getContextClassLoader());
    }

    /**
     * Minecraft's manager is handed its packs in order with the top one last; here the loader's
     * order decides, the first root found is the top, and a later root with the same id is dropped
     * by putIfAbsent.
     */
    public MultiPackResourceManager(PackType type, ClassLoader loader) {
        String dir = type.getDirectory();
        try {
            Enumeration<URL> roots = loader.getResources(dir);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                Map<Identifier, URL> files = new TreeMap<>();
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    JarFile jar = connection.getJarFile();
                    URL jarUrl = connection.getJarFileURL();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (!entry.isDirectory() && entry.getName().startsWith(dir + "/")) {
                            add(files, entry.getName().substring(dir.length() + 1), new URL("jar:" + jarUrl + "!/" + entry.getName()));
                        }
                    }
                    packs.putIfAbsent(jarUrl.toString(), files);
                } else {
                    Path base = Path.of(root.toURI());
                    try (Stream<Path> walk = Files.walk(base)) {
                        for (Path file : walk.filter(Files::isRegularFile).toList()) {
                            add(files, base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                        }
                    }
                    packs.putIfAbsent(base.getParent().toString(), files);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void add(Map<Identifier, URL> files, String nsAndPath, URL url) {
        int slash = nsAndPath.indexOf('/');
        if (slash > 0) files.put(Identifier.fromNamespaceAndPath(nsAndPath.substring(0, slash), nsAndPath.substring(slash + 1)), url);
    }

    @Override
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> result = new TreeMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> result.put(id, stack.getLast()));
        return result;
    }

    @Override
    public Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter) {
        Map<Identifier, List<Resource>> result = new TreeMap<>();
        List<String> bottomToTop = new ArrayList<>(packs.keySet());
        Collections.reverse(bottomToTop);
        for (String packId : bottomToTop) {
            packs.get(packId).forEach((id, url) -> {
                if (id.getPath().startsWith(path + "/") && filter.test(id)) {
                    result.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(packId, url));
                }
            });
        }
        return result;
    }
}
