package com.garletra.variant;

/**
 * Piglin kastları. The ids are stored in saves and packets, so they must not be renumbered.
 */
public enum PiglinCaste {
    NORMAL(0),
    BLACK(1),
    BLUE(2),
    RED(3),
    BRUTE(4),
    BRUTE_BROWN(5),
    BRUTE_PURPLE(6);

    private final int id;

    PiglinCaste(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives NORMAL.
     */
    public static PiglinCaste byId(int id) {
        for (PiglinCaste caste : values()) {
            if (caste.id == id) {
                return caste;
            }
        }
        return NORMAL;
    }
}
