/*
 * Intercepts and sends packets for one player on the 1.12 server internals. send pushes raw
 * packets down the player's connection. register adds a duplex handler to the netty pipeline that
 * wraps each inbound and outbound message in a PacketEvent, and forwards the message only if the
 * event is not cancelled after Util.callEventAsync returns. unregister removes that handler by the
 * same per-player name.
 */
package me.sean0402.seanslib.Packet;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import javax.annotation.Nonnull;

import me.sean0402.seanslib.Packet.event.PacketEvent;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.Valid;

import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class PacketPlayer_v1_12_R1 extends PacketPlayer {

    private final PlayerConnection connection;

    public PacketPlayer_v1_12_R1(@Nonnull Player player) {
        super(player);

        // The cast assumes a CraftPlayer of exactly this server version, and the connection is
        // captured once here.
        connection = ((CraftPlayer) player).getHandle().playerConnection;

    }

    @Override
    public void send(@Nonnull Object... packets) {
        Valid.notNull(packets, "Packets cannot be null!");

        if (!player.isOnline())
            return;

        // Each element is cast to Packet, so a foreign object throws ClassCastException after the
        // earlier packets have already been sent.
        for (Object packet : packets)
            connection.sendPacket((Packet<?>) packet);
    }

    @Override
    public void register() {
        // Hooks into the player's netty pipeline so every packet fires a cancellable PacketEvent
        try {
            // The handler name is a fixed prefix plus the player's UUID, so a second register for
            // the same player is rejected by netty as a duplicate, and the catch leaves pipeline
            // unchanged.
            pipeline = connection.networkManager.channel
                    .pipeline()
                    .addBefore("packet_handler", "seanslib_pipeline_channel" + player.getUniqueId(), new ChannelDuplexHandler() {

                        @Override
                        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                            PacketEvent packetEvent = new PacketEvent(player, msg, PacketEvent.Type.READ);

                            Util.callEventAsync(packetEvent);

                            // Returning before super drops the message, so later handlers such as
                            // packet_handler never receive it.
                            if (packetEvent.isCancelled())
                                return;

                            super.channelRead(ctx, msg);
                        }

                        @Override
                        public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
                            PacketEvent packetEvent = new PacketEvent(player, msg, PacketEvent.Type.WRITE);

                            Util.callEventAsync(packetEvent);

                            if (packetEvent.isCancelled())
                                return;

                            super.write(ctx, msg, promise);
                        }
                    });
        } catch (final Exception e) {
        }
    }

    @Override
    public void unregister() {
        // netty's remove by name throws if no handler has that name, so the lookup must come
        // first; the null check covers a register that never succeeded.
        if(pipeline != null)
            if(pipeline.get("seanslib_pipeline_channel" + player.getUniqueId()) != null)
                pipeline.remove("seanslib_pipeline_channel" + player.getUniqueId());
    }
}
