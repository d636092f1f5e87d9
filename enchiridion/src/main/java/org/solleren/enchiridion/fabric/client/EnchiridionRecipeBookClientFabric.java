/*
 * Fetches the ENCHIRIDION_SIPHONING recipe book search category constant once, when the class is
 * initialized.
 */
package org.solleren.enchiridion.fabric.client;

import net.minecraft.client.gui.screens.recipebook.SearchRecipeBookCategory;

public class EnchiridionRecipeBookClientFabric {
    public static final SearchRecipeBookCategory SIPHONING_SEARCH =
            SearchRecipeBookCategory.valueOf("ENCHIRIDION_SIPHONING");
}
