/*
 * Carries a piglin's caste and helmet tier ids to the client, keyed by entity id. toBytes writes
 * the three ints and the buffer constructor reads them back in the same order. handle queues the
 * work, and only on the client it finds the entity and writes both values into its
 * PiglinVariantCapability, then marks it initialized. Packets arriving with no f_91073_, for an
 * unknown entity or for an entity without the capability change nothing.
 */
package com.garletra.network;

import com.garletra.capability.PiglinVariantCapability;
import com.garletra.capability.PiglinVariantProvider;
import com.garletra.variant.PiglinCaste;
import com.garletra.variant.PiglinHelmetTier;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncPiglinVariantPacket {
    
    private final int entityId;
    private final int casteId;
    private final int helmetTierId;

    public SyncPiglinVariantPacket(int entityId, int casteId, int helmetTierId) {
        this.entityId = entityId;
        this.casteId = casteId;
        this.helmetTierId = helmetTierId;
    }

    /**
     * Must read in the order toBytes writes (entity, caste, helmet tier); reordering one side
     * alone shifts every field.
     */
    public SyncPiglinVariantPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.casteId = buf.readInt();
        this.helmetTierId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeInt(this.casteId);
        buf.writeInt(this.helmetTierId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The update is queued rather than run straight from the network handler, so the entity
        // and capability are changed in the queued task.
        context.enqueueWork(() -> {
            // Safe client-only code
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientPacketHandler.handlePacket(this.entityId, this.casteId, this.helmetTierId);
            });
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
        return true;
    }

    private static class ClientPacketHandler {
        public static void handlePacket(int entityId, int casteId, int helmetTierId) {
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
                if (entity != null) {
                    entity.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent((PiglinVariantCapability capability) -> {
                        capability.setCaste(PiglinCaste.byId(casteId));
                        capability.setHelmetTier(PiglinHelmetTier.byId(helmetTierId));
                        capability.setInitialized(true);
                    });
                }
            }
        }
    }
}
