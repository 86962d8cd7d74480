package com.garletra;

import com.garletra.capability.PiglinVariantCapability;
import com.garletra.capability.PiglinVariantProvider;

import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Test helpers: the host started with the mod, chosen rolls, an entity's variant. */
public final class TestHost {

    public static Level start(Dist dist, Difficulty difficulty, String... compatMods) throws Exception {
        return ModLoader.start(Files.createTempDirectory("garletra"), dist, difficulty, 1, List.of(compatMods));
    }

    /** A random that hands out the given values in order, then 0.99: floats and doubles as they are, nextInt(n) as value * n, nextBoolean as value < 0.5. */
    public static RandomSource rolls(double... values) {
        ArrayDeque<Double> queue = new ArrayDeque<>();
        for (double value : values) queue.add(value);
        return new RandomSource(0) {
            private double next() { return queue.isEmpty() ? 0.99 : queue.poll(); }
            @Override public boolean m_188499_() { return next() < 0.5; }
            @Override public double m_188500_() { return next(); }
            @Override public float m_188501_() { return (float) next(); }
            @Override public int m_188503_(int bound) { return (int) (next() * bound); }
        };
    }

    /** The entity's variant capability, or null. */
    public static PiglinVariantCapability variant(Entity entity) {
        AtomicReference<PiglinVariantCapability> found = new AtomicReference<>();
        entity.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(found::set);
        return found.get();
    }
}
