// Host part: reads every META-INF/neoforge.mods.toml on the class path, as far as the NeoForge mode needs (mod ids, mixin configs).
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModToml {
    static final String PATH = "META-INF/neoforge.mods.toml";

    private ModToml() {}

    /** The class path folders or jars that hold a mods file. */
    static List<URL> files() {
        try {
            return Collections.list(ClassLoader.getSystemClassLoader().getResources(PATH));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every string value of the key (e.g. modId = "x", config = "x.json"), in file order. */
    static List<String> values(String key) {
        // Unlike a TOML parser, this matches only double-quoted values, in whatever table the key
        // sits.
        Pattern pattern = Pattern.compile("^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"", Pattern.MULTILINE);
        List<String> out = new ArrayList<>();
        for (URL url : files()) {
            try (InputStream in = url.openStream()) {
                Matcher matcher = pattern.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) out.add(matcher.group(1));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }
}
