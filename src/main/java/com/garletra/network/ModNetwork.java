/*
 * Sets up one SimpleChannel whose two sides accept only a peer whose version string equals
 * PROTOCOL_VERSION. register binds SyncPiglinVariantPacket to index 0 with its encoder, decoding
 * constructor and handler, and must run before any send.
 */
package com.garletra.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's channel. Messages keep their index, so new ones are added at the end.
 */
public class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("garletra", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        INSTANCE.registerMessage(0, SyncPiglinVariantPacket.class, SyncPiglinVariantPacket::toBytes,
                SyncPiglinVariantPacket::new, SyncPiglinVariantPacket::handle);
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * Reaches every client tracking the entity, not one chosen player; the client tests use it to
     * update a client's copy of a mob.
     */
    public static void sendToClientsTrackingEntity(Object msg, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), msg);
    }
}
