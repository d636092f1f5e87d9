/*
 * Boots the game and checks the common config's default in two places. The loaded holder has
 * categories enabled, and config/enchiridion-common.jsonc, resolved against the working directory,
 * contains the explanatory comment, enable_categories set to true, and version 1.
 */
package org.solleren.enchiridion.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class EnchiridionConfigTest {
    @Test
    void theCommonConfigIsWrittenWithItsDefault() throws Exception {
        Launcher.boot();
        assertTrue(EnchiridionConfig.HOLDER.get().enableCategories());
        String file = Files.readString(Path.of("config", "enchiridion-common.jsonc"));
        assertTrue(file.contains("// Whether enchantments are sorted into categories"), file);
        assertTrue(file.contains("\"enable_categories\": true"), file);
        assertTrue(file.contains("\"version\": 1"), file);
    }
}
