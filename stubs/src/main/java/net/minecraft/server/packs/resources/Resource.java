// Stand-in for Minecraft's Resource: one pack's copy of a file, opened from its URL.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final String sourcePackId;
    private final URL url;

    public Resource(String sourcePackId, URL url) {
        this.sourcePackId = sourcePackId;
        this.url = url;
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
    }

    public String sourcePackId() {
        return sourcePackId;
    }

    // The pack this copy comes from (here its id).
    public String source() {
        return sourcePackId;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
