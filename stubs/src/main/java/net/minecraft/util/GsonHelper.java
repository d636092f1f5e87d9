// Stand-in for Minecraft's GsonHelper: reads a JSON object.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;

public class GsonHelper {
    public static JsonObject parse(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }
}
