// Stand-in for Minecraft's ServerPlayer (stubs/): a player in the server level; packets sent to it
// reach the integrated client.
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(EntityType<? extends ServerPlayer> type, Level level) { super(type, level); }
}
