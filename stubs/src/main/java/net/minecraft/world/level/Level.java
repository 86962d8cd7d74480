// Stand-in for Minecraft's server and client levels (stubs/): the entities and players in it, its
// difficulty, spawning, loading from a save, tracking by players and ticking. On a server level,
// each player tracks every mob: tracking starts a client copy in Minecraft's level (as client)
// and fires PlayerEvent.StartTracking.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Level {
    public final RandomSource f_46441_;
    private final boolean clientSide;
    private final Difficulty difficulty;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public Level(boolean clientSide, Difficulty difficulty, long seed) {
        this.clientSide = clientSide;
        this.difficulty = difficulty;
        this.f_46441_ = new RandomSource(seed);
    }

    public boolean m_5776_() { return clientSide; }
    public Difficulty m_46791_() { return difficulty; }
    public Entity m_6815_(int id) { return entities.get(id); }
    public List<Entity> entities() { return new ArrayList<>(entities.values()); }

    /** Spawns as the game does: made, prepared (a test may choose its rolls there), given its default gear, added fresh. */
    public <T extends Mob> T spawn(EntityType<T> type, Consumer<T> prepare) {
        T mob = type.m_20615_(this);
        prepare.accept(mob);
        mob.m_213945_(mob.m_217043_());
        m_7967_(mob);
        return mob;
    }

    /** addFreshEntity. */
    public boolean m_7967_(Entity entity) { return add(entity, false); }

    /** Loads an entity from its save (Entity.m_20223_) into this level. */
    public Entity load(CompoundTag tag) {
        Entity entity = EntityType.m_20642_(tag, this);
        add(entity, true);
        return entity;
    }

    private boolean add(Entity entity, boolean loadedFromDisk) {
        entities.put(entity.m_19879_(), entity);
        if (!clientSide) {
            // Cancelling this event changes nothing here, and the entity stays added; in the game,
            // a cancelled join keeps the entity out of the level.
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk));
            if (entity instanceof Mob) players.forEach(player -> startTracking(player, entity));
        }
        return true;
    }

    public void addPlayer(ServerPlayer player) {
        entities.put(player.m_19879_(), player);
        players.add(player);
        entities().stream().filter(Mob.class::isInstance).forEach(entity -> startTracking(player, entity));
    }

    private void startTracking(ServerPlayer player, Entity entity) {
        entity.trackedBy.add(player);
        Level client = clientLevel();
        if (client != null && client.m_6815_(entity.m_19879_()) == null) {
            LivingEntity living = (LivingEntity) entity;
            // The client copy gets only the id, baby flag and equipment; the game sends the full
            // spawn data and synced entity data.
            LivingEntity copy = (LivingEntity) entity.m_6095_().m_20615_(client);
            copy.m_20234_(entity.m_19879_());
            copy.m_6863_(living.m_6162_());
            for (EquipmentSlot slot : EquipmentSlot.values()) copy.m_8061_(slot, living.m_6844_(slot).m_41777_());
            client.entities.put(copy.m_19879_(), copy);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
    }

    public void removeEntity(Entity entity) {
        // No EntityLeaveLevelEvent or PlayerEvent.StopTracking is posted, though Forge posts them
        // when an entity leaves a level.
        entities.remove(entity.m_19879_());
        players.remove(entity);
        Level client = clientLevel();
        if (!clientSide && client != null) client.entities.remove(entity.m_19879_());
    }

    private static Level clientLevel() { return Minecraft.m_91087_() == null ? null : Minecraft.m_91087_().f_91073_; }

    public void tick() {
        for (Entity entity : entities()) {
            if (entity instanceof LivingEntity living && entities.containsKey(entity.m_19879_())) living.tick();
        }
    }
}
