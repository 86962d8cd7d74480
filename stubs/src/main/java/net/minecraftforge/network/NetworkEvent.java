// Stand-in for Forge's NetworkEvent (stubs/): the receiving side of a packet.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /** Runs the task on the client thread. */
        public void enqueueWork(Runnable task) { Minecraft.m_91087_().execute(task); }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
        public boolean getPacketHandled() { return packetHandled; }
    }
}
