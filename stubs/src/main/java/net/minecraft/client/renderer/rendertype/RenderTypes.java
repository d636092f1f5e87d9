// Stand-in for Minecraft's RenderTypes: the render types the mod draws with.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderTypes {
    public static RenderType blockScreenEffect(Identifier texture) {
        return new RenderType("block_screen_effect", texture);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return new RenderType("entity_translucent", texture);
    }
}
