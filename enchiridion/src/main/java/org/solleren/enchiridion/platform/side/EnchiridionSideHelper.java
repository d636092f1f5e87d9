package org.solleren.enchiridion.platform.side;

/**
 * What differs between the client and the dedicated server. Each member is a default, so a side
 * overrides only what it has.
 */
public interface EnchiridionSideHelper {
}
