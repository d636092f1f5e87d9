// Replacement for Greenhouse Config's GreenhouseConfigSide: which side a config belongs to; it names the config's file.
package lgbt.greenhouse.config.api.v3;

public enum GreenhouseConfigSide {
    CLIENT,
    COMMON
}
