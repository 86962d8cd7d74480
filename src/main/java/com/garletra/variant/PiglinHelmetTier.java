package com.garletra.variant;

/**
 * Kask kademeleri. The ids are stored in saves and packets, so they must not be renumbered.
 */
public enum PiglinHelmetTier {
    NONE(0),
    GOLD(1),
    NETHERITE(2);

    private final int id;

    PiglinHelmetTier(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives NONE.
     */
    public static PiglinHelmetTier byId(int id) {
        for (PiglinHelmetTier tier : values()) {
            if (tier.id == id) {
                return tier;
            }
        }
        return NONE;
    }
}
