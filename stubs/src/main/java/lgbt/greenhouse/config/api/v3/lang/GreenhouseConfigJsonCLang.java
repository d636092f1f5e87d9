// Replacement for Greenhouse Config's GreenhouseConfigJsonCLang: the JSON-with-comments file format; each value's comment is written as // lines above it.
package lgbt.greenhouse.config.api.v3.lang;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class GreenhouseConfigJsonCLang {
    public static final GreenhouseConfigJsonCLang INSTANCE = new GreenhouseConfigJsonCLang();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private GreenhouseConfigJsonCLang() {
    }

    public String extension() {
        return "jsonc";
    }

    /** Gson's lenient reading skips the comments. */
    public JsonObject read(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Comments are found by the value's dotted path, e.g. {@code tooltips.keybinds}. */
    public String write(JsonObject config, Map<String, String> comments) {
        StringBuilder out = new StringBuilder();
        write(out, config, "", comments, "");
        return out.append('\n').toString();
    }

    private static void write(StringBuilder out, JsonObject object, String path, Map<String, String> comments, String indent) {
        String inner = indent + "  ";
        int left = object.size();
        out.append("{\n");
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = path + entry.getKey();
            if (comments.containsKey(key)) {
                comments.get(key).lines().forEach(line -> out.append(inner).append(("// " + line).strip()).append('\n'));
            }
            out.append(inner).append(GSON.toJson(entry.getKey())).append(": ");
            if (entry.getValue() instanceof JsonObject child) {
                write(out, child, key + ".", comments, inner);
            } else {
                out.append(GSON.toJson(entry.getValue()).replace("\n", "\n" + inner));
            }
            out.append(--left > 0 ? ",\n" : "\n");
        }
        out.append(indent).append('}');
    }
}
