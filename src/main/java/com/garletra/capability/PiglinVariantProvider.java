/*
 * Hands Forge one PiglinVariantCapability per provider and carries its fields through a
 * CompoundTag. getCapability serves a single cached LazyOptional, and serializeNBT and
 * deserializeNBT both act on that same variant object, so what is loaded back is exactly what the
 * capability then reports.
 */
package com.garletra.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Serves one PiglinVariantCapability per entity and keeps it in the entity's save.
 */
public class PiglinVariantProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<PiglinVariantCapability> PIGLIN_VARIANT =
            CapabilityManager.get(new CapabilityToken<PiglinVariantCapability>() { });

    private final PiglinVariantCapability variant = new PiglinVariantCapability();
    /**
     * Built once, so every lookup under PIGLIN_VARIANT wraps the same variant instance.
     */
    private final LazyOptional<PiglinVariantCapability> optional = LazyOptional.of(() -> variant);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == PIGLIN_VARIANT ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        variant.saveNBTData(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        variant.loadNBTData(tag);
    }
}
