// Stand-in for Minecraft's MultiBufferSource: a vertex buffer per render type; the buffer source keeps what was drawn into each.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, type -> new VertexConsumer());
        }

        /**
         * Empty here; Minecraft's draws the pending buffers.
         */
        public void endBatch() {
        }
    }
}
