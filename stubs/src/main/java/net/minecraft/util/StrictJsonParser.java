// Stand-in for Minecraft's StrictJsonParser: parses one JSON value in gson's strict mode.
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import java.io.IOException;
import java.io.Reader;

public class StrictJsonParser {
    public static JsonElement parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.setStrictness(Strictness.STRICT);
        try {
            JsonElement element = new Gson().getAdapter(JsonElement.class).read(json);
            if (json.peek() != JsonToken.END_DOCUMENT) throw new JsonSyntaxException("Did not consume the whole JSON document");
            return element;
        } catch (MalformedJsonException | IllegalStateException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
