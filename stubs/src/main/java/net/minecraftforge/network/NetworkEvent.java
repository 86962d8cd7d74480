// Stand-in for Forge's NetworkEvent (stubs/): the receiving side of a packet.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        /** Runs the task on the client thread. */
        public void enqueueWork(Runnable task) { Minecraft.m_91087_().execute(task); }

        /** Nothing waits on it here: each packet reaches its handler once. */
        public void setPacketHandled(boolean packetHandled) { }
    }
}
