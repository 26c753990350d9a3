/*
 * Holds one player's connection on the 1.19 R1 server classes and offers three operations: sending
 * raw packets, hooking the player's Netty pipeline, and unhooking it. The hook is a duplex handler
 * that wraps each inbound and outbound message in a PacketEvent, calls it, and forwards the
 * message only when it was not cancelled. The pipeline field set by register is what unregister
 * later uses.
 */
package me.sean0402.seanslib.Packet;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import javax.annotation.Nonnull;

import me.sean0402.seanslib.Packet.event.PacketEvent;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.Valid;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.PlayerConnection;

import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class PacketPlayer_v1_19_1_R1 extends PacketPlayer {

    private final PlayerConnection connection;

    public PacketPlayer_v1_19_1_R1(@Nonnull Player player) {
        super(player);
        // The connection is captured at construction time and never refreshed afterwards.
        this.connection = ((CraftPlayer) player).getHandle().b;
    }

    @Override
    public void send(@Nonnull Object... packets) {
        Valid.notNull(packets, "Packets cannot be null!");

        // For a player who is no longer online, the batch is skipped as a whole rather than sent
        // in part.
        if (!this.player.isOnline()) {
            return;
        }

        for (Object packet : packets) {
            // Each element must be a Packet; otherwise the cast throws midway, after earlier
            // elements were delivered.
            this.connection.a((Packet<?>) packet);
        }
    }

    @Override
    public void register() {
        try {
            // The UUID suffix gives each player a handler name that unregister can find again.
            // Placed before packet_handler, the handler intercepts reads before that handler and
            // writes after it. If insertion throws, the exception is dropped and pipeline is not
            // assigned.
            this.pipeline = this.connection.b.m.pipeline().addBefore("packet_handler", "seanslib_pipeline_channel" + player.getUniqueId(), new ChannelDuplexHandler() {
                @Override
                public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                    PacketEvent packetEvent = new PacketEvent(player, msg, PacketEvent.Type.READ);
                    Util.callEventAsync(packetEvent);
                    // On a cancelled read the message is not passed on to the rest of the
                    // pipeline.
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
        } catch (Exception ignored) {
        }
    }


    @Override
    public void unregister() {
        if (this.pipeline != null) {
            // The presence check avoids Netty's exception from remove when no handler has this
            // name.
            if (this.pipeline.get("seanslib_pipeline_channel" + this.player.getUniqueId()) != null) {
                this.pipeline.remove("seanslib_pipeline_channel" + this.player.getUniqueId());
            }
        }
    }
}
