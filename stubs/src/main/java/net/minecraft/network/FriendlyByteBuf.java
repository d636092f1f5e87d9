// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf wrapper that the stream codecs read and write.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
