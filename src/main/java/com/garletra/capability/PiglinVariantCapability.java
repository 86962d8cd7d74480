/*
 * Holds per-entity variant state: a caste, a helmet tier and an initialized flag, starting at
 * NORMAL, NONE and false. It writes them to an NBT tag, and reads them back, as two ids plus a
 * boolean under three fixed keys.
 */
package com.garletra.capability;

import com.garletra.variant.PiglinCaste;
import com.garletra.variant.PiglinHelmetTier;

import net.minecraft.nbt.CompoundTag;

/**
 * Piglin varyantını ve yardımcı veriyi (kask kademesi, başlatma bayrağı) saklar.
 */
public class PiglinVariantCapability {
    private PiglinCaste caste;
    private PiglinHelmetTier helmetTier;
    private boolean initialized;

    public PiglinVariantCapability() {
        this.caste = PiglinCaste.NORMAL;
        this.helmetTier = PiglinHelmetTier.NONE;
        this.initialized = false;
    }

    public PiglinCaste getCaste() {
        return caste;
    }

    public void setCaste(PiglinCaste caste) {
        this.caste = caste;
    }

    public PiglinHelmetTier getHelmetTier() {
        return helmetTier;
    }

    public void setHelmetTier(PiglinHelmetTier helmetTier) {
        this.helmetTier = helmetTier;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Piglin verisini NBT'ye kaydeder.
     */
    public void saveNBTData(CompoundTag tag) {
        // These key strings must match the ones in loadNBTData. Each enum is stored through getId
        // and restored through byId, so those two must stay inverse for saved data to round-trip.
        tag.m_128405_("PiglinCaste", this.caste.getId());
        tag.m_128405_("PiglinHelmetTier", this.helmetTier.getId());
        tag.m_128379_("VariantInitialized", this.initialized);
    }

    /**
     * NBT'den Piglin verisini yükler.
     */
    public void loadNBTData(CompoundTag tag) {
        // Each key is read only when m_128441_ returns true for it. Otherwise the field keeps its
        // current value, so a tag without these keys leaves the constructor defaults in place.
        if (tag.m_128441_("PiglinCaste")) {
            this.caste = PiglinCaste.byId(tag.m_128451_("PiglinCaste"));
        }
        if (tag.m_128441_("PiglinHelmetTier")) {
            this.helmetTier = PiglinHelmetTier.byId(tag.m_128451_("PiglinHelmetTier"));
        }
        if (tag.m_128441_("VariantInitialized")) {
            this.initialized = tag.m_128471_("VariantInitialized");
        }
    }
}
