// Stand-in for Minecraft's References: the type references of saved data, by name.
package net.minecraft.util.datafix.fixes;

import com.mojang.datafixers.DSL;

public class References {
    public static DSL.TypeReference reference(String name) {
        return () -> name;
    }
}
