/*
 * Registers one chunk ticket type through a deferred registry over the built-in ticket type
 * registry.
 */
package org.solleren.enchiridion.world;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.TicketType;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionTicketTypes {
    public static final EnchiridionDeferredRegistry<TicketType> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.TICKET_TYPE);
    /**
     * The TicketType is built by the supplier lambda when the registry invokes it, not at class
     * load.
     */
    public static final EnchiridionDeferredValue<TicketType, TicketType> ENCHANTING_TABLE_CHECK = DEFERRED.register("enchanting_table_check", () -> new TicketType(40L, 2));
}
