// Replacement for Fabric API's ServerPlayNetworking: the server's payload receivers by type; send hands a payload, through its codec, to the client's receiver.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.HashMap;
import java.util.Map;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** The one client plays this player, so the payload reaches the client's receiver for its type, if any. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // The payload reaches the client within this call, with no connection between the two
        // sides as in Fabric.
        ClientPlayNetworking.receive(PayloadTypeRegistry.transfer(PayloadTypeRegistry.playS2C(), payload, player.level().registryAccess()));
    }

    /** A payload from the client of this player: read back through its codec and handed to the receiver of its type. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
        T read = PayloadTypeRegistry.transfer(PayloadTypeRegistry.playC2S(), payload, player.level().registryAccess());
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (handler != null) handler.receive(read, new Context(player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
        public MinecraftServer server() {
            return player.level().getServer();
        }
    }
}
