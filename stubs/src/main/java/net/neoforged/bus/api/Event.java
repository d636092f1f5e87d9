// Replacement for NeoForge's Event: what a bus posts to its listeners.
package net.neoforged.bus.api;

public abstract class Event {
}
