// Replacement for Fabric API's ClientPlayNetworking: the client's payload receivers by type; send hands a payload, through its codec, to the server's receiver for the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import host.Launcher;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import java.util.HashMap;
import java.util.Map;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(Launcher.player(), payload);
    }

    /** A payload that reached the client, already read back through its codec. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (handler != null) handler.receive(payload, new Context());
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * Holds nothing in this stub, unlike Fabric API's context, which gives the client, player and
     * response sender.
     */
    public record Context() {
    }
}
