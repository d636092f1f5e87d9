// Stand-in for Minecraft's Direction: the six directions, synced by index.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public static final StreamCodec<ByteBuf, Direction> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(i -> values()[i], Direction::ordinal);
}
