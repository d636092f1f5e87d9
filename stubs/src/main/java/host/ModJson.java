// Host part: reads every fabric.mod.json on the class path (for the agent, the launcher and the FabricLoader stand-in).
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class ModJson {
    private static List<JsonObject> all;

    private ModJson() {}

    /** Every fabric.mod.json found through the system class loader, in class path order. */
    public static synchronized List<JsonObject> all() {
        if (all == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    try (Reader in = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(in).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            all = Collections.unmodifiableList(found);
        }
        return all;
    }

    /** The entries of an array member; an object entry gives its {@code key} member ("config" for mixins, "value" for entrypoints). */
    public static List<JsonObject> entries(JsonObject parent, String member, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = parent == null ? null : parent.get(member);
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement item : (JsonArray) e) {
            JsonObject o = item.isJsonObject() ? item.getAsJsonObject() : new JsonObject();
            if (!item.isJsonObject()) o.addProperty(key, item.getAsString());
            out.add(o);
        }
        return out;
    }
}
