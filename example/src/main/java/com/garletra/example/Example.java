package com.garletra.example;

import com.garletra.capability.PiglinVariantProvider;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The example: starts the host stand-in (stubs/) with the mod, as Forge would, as a client with one
 * player; spawns what its arguments say; prints what the mod gave each mob and what the client
 * draws for it.
 *
 * Arguments, each key=value: dir (game folder, default run), difficulty (PEACEFUL, EASY, NORMAL or
 * HARD, default HARD), seed, piglin, brute, zombified (how many of each, default 1), compat
 * (pillagers_gun,mobsuseshields), ticks (how many ticks the level runs), and the actions, each
 * =true: convert (the piglins and brutes zombify), reload (each mob is saved and loaded again),
 * target (each mob targets the player, who stands beside it), helmet (each mob is given a golden
 * helmet), crossbow (each piglin loads its crossbow), barter (each piglin takes gold, then drops
 * its interest in it), kill (each mob dies; its drops are printed).
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        for (String arg : args) opts.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        List<String> compat = opts.containsKey("compat") ? List.of(opts.get("compat").split(",")) : List.of();
        Level level = ModLoader.start(Path.of(opts.getOrDefault("dir", "run")), Dist.CLIENT,
                Difficulty.valueOf(opts.getOrDefault("difficulty", "HARD")), Long.parseLong(opts.getOrDefault("seed", "1")), compat);
        ServerPlayer player = EntityType.f_20532_.m_20615_(level);
        level.addPlayer(player);

        List<Mob> mobs = new ArrayList<>();
        for (EntityType<? extends Mob> type : List.of(EntityType.f_20511_, EntityType.f_20512_, EntityType.f_20531_)) {
            String key = type == EntityType.f_20511_ ? "piglin" : type == EntityType.f_20512_ ? "brute" : "zombified";
            for (int i = 0; i < Integer.parseInt(opts.getOrDefault(key, "1")); i++) mobs.add(level.spawn(type, mob -> { }));
        }
        if (on(opts, "convert")) mobs.replaceAll(mob -> mob instanceof AbstractPiglin piglin ? piglin.zombify() : mob);
        if (on(opts, "reload")) {
            mobs.replaceAll(mob -> {
                CompoundTag save = new CompoundTag();
                mob.m_20223_(save);
                mob.m_146870_();
                return (Mob) level.load(save);
            });
        }
        if (on(opts, "target")) mobs.forEach(mob -> mob.m_6710_(player));
        if (on(opts, "helmet")) mobs.forEach(mob -> mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42476_)));
        for (int i = 0; i < Integer.parseInt(opts.getOrDefault("ticks", "0")); i++) level.tick();
        for (Mob mob : mobs) {
            print(mob);
            if (mob instanceof Piglin piglin && on(opts, "crossbow") && piglin.m_21205_().m_150930_(Items.f_42717_)) {
                CrossbowItem.m_40859_(piglin, piglin.m_21205_());
                System.out.println("  loaded crossbow: " + piglin.m_21205_().m_41783_().m_128423_("ChargedProjectiles"));
            }
            if (mob instanceof Piglin piglin && on(opts, "barter")) barter(piglin, level);
        }
        if (on(opts, "kill")) {
            mobs.forEach(Mob::die);
            level.entities().stream().filter(ItemEntity.class::isInstance)
                    .forEach(drop -> System.out.println("dropped: " + ((ItemEntity) drop).m_32055_()));
        }
    }

    private static boolean on(Map<String, String> opts, String key) { return Boolean.parseBoolean(opts.get(key)); }

    private static void print(Mob mob) {
        StringBuilder line = new StringBuilder("#" + mob.m_19879_() + " " + mob.m_6095_());
        mob.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(cap -> line.append(" caste=").append(cap.getCaste())
                .append(" tier=").append(cap.getHelmetTier()));
        line.append(" health=").append(mob.m_21223_()).append('/').append(mob.m_21233_())
                .append(" armor=").append(mob.m_21051_(Attributes.f_22284_).m_22135_())
                .append(" speed=").append(mob.m_21051_(Attributes.f_22279_).m_22135_());
        for (EquipmentSlot slot : List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.HEAD)) {
            if (!mob.m_6844_(slot).m_41619_()) line.append("\n  ").append(slot).append(": ").append(mob.m_6844_(slot));
        }
        System.out.println(line);
        Entity copy = Minecraft.m_91087_().f_91073_.m_6815_(mob.m_19879_());
        if (copy != null) {
            MultiBufferSource.Recorder buffers = new MultiBufferSource.Recorder();
            Minecraft.m_91087_().render(copy, 0, 0, new PoseStack(), buffers);
            buffers.draws.forEach(draw -> System.out.println("  client draws " + draw.type().texture()
                    + (draw.type().image() == null ? " (missing)" : "") + " with " + draw.vertices().size() + " vertices"));
        }
    }

    private static void barter(Piglin piglin, Level level) {
        PiglinAi.m_34932_(piglin, new ItemStack(Items.f_42417_));
        piglin.m_6274_().m_21879_(MemoryModuleType.f_26336_, true);
        System.out.println("  takes gold: off hand " + piglin.m_21120_(InteractionHand.OFF_HAND) + ", inventory slot 0 "
                + piglin.m_35311_().m_8020_(0) + ", items on the ground " + level.entities().stream().filter(ItemEntity.class::isInstance).count());
        piglin.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        piglin.m_6274_().m_21936_(MemoryModuleType.f_26336_);
        for (int i = 0; i < 5; i++) level.tick();
        System.out.println("  done with the gold: off hand " + piglin.m_21120_(InteractionHand.OFF_HAND));
    }
}
