// Stand-in for Minecraft's DataFixTypes: the kinds of saved data that data fixers update, each with its type reference; none of the game's own are used here.
package net.minecraft.util.datafix;

import com.mojang.datafixers.DSL;

public enum DataFixTypes {
    ;

    private final DSL.TypeReference type;

    DataFixTypes(DSL.TypeReference type) {
        this.type = type;
    }
}
