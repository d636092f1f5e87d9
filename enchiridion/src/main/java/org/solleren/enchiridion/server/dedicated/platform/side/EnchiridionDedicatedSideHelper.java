/*
 * Dedicated-server implementation of EnchiridionSideHelper that overrides none of its methods.
 */
package org.solleren.enchiridion.server.dedicated.platform.side;

import org.solleren.enchiridion.platform.side.EnchiridionSideHelper;

public class EnchiridionDedicatedSideHelper implements EnchiridionSideHelper {

}
