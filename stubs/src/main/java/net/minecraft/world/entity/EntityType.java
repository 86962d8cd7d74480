// Stand-in for Minecraft's EntityType (stubs/): makes entities of a kind, with that kind's base
// attributes, and makes them again from a save.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();

    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>("item", ItemEntity::new, 0, 0, 0);
    public static final EntityType<Piglin> f_20511_ = new EntityType<>("piglin", Piglin::new, 16, 0, 0.35);
    public static final EntityType<PiglinBrute> f_20512_ = new EntityType<>("piglin_brute", PiglinBrute::new, 50, 0, 0.35);
    public static final EntityType<ZombifiedPiglin> f_20531_ = new EntityType<>("zombified_piglin", ZombifiedPiglin::new, 20, 2, 0.23);
    public static final EntityType<ServerPlayer> f_20532_ = new EntityType<>("player", ServerPlayer::new, 20, 0, 0.1);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    public final double maxHealth;
    public final double armor;
    public final double movementSpeed;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, double maxHealth, double armor, double movementSpeed) {
        this.id = "minecraft:" + id;
        this.factory = factory;
        this.maxHealth = maxHealth;
        this.armor = armor;
        this.movementSpeed = movementSpeed;
        BY_ID.put(this.id, this);
    }

    /** create: a new entity, its capabilities gathered through AttachCapabilitiesEvent. */
    public T m_20615_(Level level) {
        T entity = factory.apply(this, level);
        entity.gatherCapabilities();
        return entity;
    }

    /** create: the entity that a save (Entity.m_20223_) holds. */
    public static Entity m_20642_(CompoundTag tag, Level level) {
        // Returns the entity itself, not an Optional as the game does; an id absent from BY_ID
        // throws NullPointerException here, where the game logs it and returns an empty Optional.
        Entity entity = BY_ID.get(tag.m_128461_("id")).m_20615_(level);
        entity.m_20258_(tag);
        return entity;
    }

    @Override
    public String toString() { return id; }
}
