/*
 * Declares this mod's Forge config as a spec of nine typed values in three sections. All nine are
 * defined in a static block on one shared builder, and SPEC is built from that builder afterwards.
 * Each value has a getter that reads the spec live and falls back to a matching public cached
 * field if that read throws. The cached fields start at the same defaults as the spec. When a
 * ModConfigEvent reaches onLoad, they are overwritten from the spec, so getters and fields agree
 * once a config has loaded.
 */
package com.garletra;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

// ─── Ana Config sınıfı ────────────────────────────────────────────────────────

/**
 * Piglin Castes konfigürasyonu: sağlık çarpanları, kask zırh bonusları ve
 * mod uyumluluk ayarları.
 */
@Mod.EventBusSubscriber(modid = "garletra", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * The static block and the SPEC initializer both use this builder. Java runs static
     * initializers in text order, so it must stay above both. SPEC must also stay below the block,
     * or it would be built before any value is defined.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * These are handles into SPEC, and each is assigned exactly once in the static block below.
     * Reading one gives the current config value.
     */
    private static final ForgeConfigSpec.DoubleValue BLACK_HEALTH_MULT;
    private static final ForgeConfigSpec.DoubleValue BLUE_HEALTH_MULT;
    private static final ForgeConfigSpec.DoubleValue RED_HEALTH_MULT;
    private static final ForgeConfigSpec.DoubleValue BRUTE_BROWN_HEALTH_MULT;
    private static final ForgeConfigSpec.DoubleValue BRUTE_PURPLE_HEALTH_MULT;
    private static final ForgeConfigSpec.DoubleValue BRUTE_GUN_CHANCE;
    private static final ForgeConfigSpec.DoubleValue GOLD_ARMOR_BONUS;
    private static final ForgeConfigSpec.DoubleValue NETHERITE_ARMOR_BONUS;
    private static final ForgeConfigSpec.BooleanValue RANGED_PIGLINS_USE_SHIELDS;

    static {
        // ─── Sağlık Çarpanları ────────────────────────────────────────────────

        BUILDER.comment("Configuration for Piglin Caste Health Multipliers")
                .push("piglin_castes_health");

        // Each push opens a named section and the pop further down closes it, so these six keys
        // sit under piglin_castes_health. A missing pop would nest the next section inside this
        // one. The three numbers after each key are the default, the minimum and the maximum.
        BLACK_HEALTH_MULT =
                BUILDER.comment("Health multiplier for Black Piglin variant (min: 1.0). e.g. 1.25 = 1.25x base health (+25%).")
                        .defineInRange("blackHealthMultiplier", 1.25, 1.0, 1000.0);

        BLUE_HEALTH_MULT =
                BUILDER.comment("Health multiplier for Blue Piglin variant (min: 1.0). e.g. 1.75 = 1.75x base health (+75%).")
                        .defineInRange("blueHealthMultiplier", 1.75, 1.0, 1000.0);

        RED_HEALTH_MULT =
                BUILDER.comment("Health multiplier for Red Piglin variant (min: 1.0). e.g. 2.25 = 2.25x base health (+125%).")
                        .defineInRange("redHealthMultiplier", 2.25, 1.0, 1000.0);

        BRUTE_BROWN_HEALTH_MULT =
                BUILDER.comment("Health multiplier for Brown Piglin Brute variant (min: 1.0). e.g. 1.25 = 1.25x base health (+25%).")
                        .defineInRange("bruteBrownHealthMultiplier", 1.25, 1.0, 1000.0);

        BRUTE_PURPLE_HEALTH_MULT =
                BUILDER.comment("Health multiplier for Purple Piglin Brute variant (min: 1.0). e.g. 1.50 = 1.50x base health (+50%).")
                        .defineInRange("brutePurpleHealthMultiplier", 1.5, 1.0, 1000.0);

        // Unlike the multipliers, this is a probability bounded to 0.0..1.0, so 0.30 means about
        // three brutes in ten.
        BRUTE_GUN_CHANCE =
                BUILDER.comment("Chance for a Piglin Brute to spawn with a Pillager Gun (if pillagers_gun is loaded). e.g. 0.30 = 30%.")
                        .defineInRange("bruteGunChance", 0.30, 0.0, 1.0);

        BUILDER.pop();

        // ─── Zırh Avantajları ─────────────────────────────────────────────────

        BUILDER.comment("Configuration for Piglin Helmet Tier Armor Bonuses")
                .push("piglin_helmet_armor");

        // Armor bonuses have a floor of 0.0, unlike the health multipliers, whose floor is 1.0.
        GOLD_ARMOR_BONUS =
                BUILDER.comment("Armor points bonus added to Piglins with Gold Helmet Tier (min: 0.0).")
                        .defineInRange("goldArmorBonus", 5.0, 0.0, 1000.0);

        NETHERITE_ARMOR_BONUS =
                BUILDER.comment("Armor points bonus added to Piglins with Netherite Helmet Tier (min: 0.0).")
                        .defineInRange("netheriteArmorBonus", 8.0, 0.0, 1000.0);

        BUILDER.pop();

        // ─── Uyumluluk ────────────────────────────────────────────────────────

        BUILDER.comment("Configuration for Mod Compatibility")
                .push("compatibility");

        // This is a plain boolean with no range, so define is used instead of defineInRange.
        RANGED_PIGLINS_USE_SHIELDS =
                BUILDER.comment("If true, ranged Piglins (with crossbows) have a chance to spawn with shields when 'mobsuseshields' is loaded.")
                        .define("rangedPiglinsUseShields", false);

        BUILDER.pop();
    }

    // ─── Spec ────────────────────────────────────────────────────────────────

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // ─── Cache değerleri (config yüklenince güncellenir) ──────────────────────

    public static double blackHealthMultiplier           = 1.25;
    /**
     * These defaults repeat the ones passed to the spec. The getters return them if reading the
     * spec throws before onLoad has run, so a changed default must be changed in both places.
     */
    public static double blueHealthMultiplier            = 1.75;
    public static double redHealthMultiplier             = 2.25;
    public static double bruteBrownHealthMultiplier      = 1.25;
    public static double brutePurpleHealthMultiplier     = 1.5;
    public static double bruteGunChance                  = 0.30;
    public static double goldArmorBonus                  = 5.0;
    public static double netheriteArmorBonus             = 8.0;
    public static boolean rangedPiglinsUseShields        = false;

    // ─── Getter yardımcı metodlar ─────────────────────────────────────────────

    public static double getBlackHealthMultiplier() {
        // Returns the spec value directly. Any exception from the read is swallowed and the cached
        // field is returned instead, and every getter below follows the same pattern.
        try { return BLACK_HEALTH_MULT.get(); } catch (Exception e) { return blackHealthMultiplier; }
    }

    public static double getBlueHealthMultiplier() {
        try { return BLUE_HEALTH_MULT.get(); } catch (Exception e) { return blueHealthMultiplier; }
    }

    public static double getRedHealthMultiplier() {
        try { return RED_HEALTH_MULT.get(); } catch (Exception e) { return redHealthMultiplier; }
    }

    public static double getBruteBrownHealthMultiplier() {
        try { return BRUTE_BROWN_HEALTH_MULT.get(); } catch (Exception e) { return bruteBrownHealthMultiplier; }
    }

    public static double getBrutePurpleHealthMultiplier() {
        try { return BRUTE_PURPLE_HEALTH_MULT.get(); } catch (Exception e) { return brutePurpleHealthMultiplier; }
    }

    public static double getBruteGunChance() {
        try { return BRUTE_GUN_CHANCE.get(); } catch (Exception e) { return bruteGunChance; }
    }

    public static double getGoldArmorBonus() {
        try { return GOLD_ARMOR_BONUS.get(); } catch (Exception e) { return goldArmorBonus; }
    }

    public static double getNetheriteArmorBonus() {
        try { return NETHERITE_ARMOR_BONUS.get(); } catch (Exception e) { return netheriteArmorBonus; }
    }

    public static boolean getRangedPiglinsUseShields() {
        try { return RANGED_PIGLINS_USE_SHIELDS.get(); } catch (Exception e) { return rangedPiglinsUseShields; }
    }

    // ─── Config yükleme olayı ────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // The parameter is the base ModConfigEvent type, so this runs for both the load and reload
        // subclasses. It copies every spec value into its cache field in one pass.
        blackHealthMultiplier       = BLACK_HEALTH_MULT.get();
        blueHealthMultiplier        = BLUE_HEALTH_MULT.get();
        redHealthMultiplier         = RED_HEALTH_MULT.get();
        bruteBrownHealthMultiplier  = BRUTE_BROWN_HEALTH_MULT.get();
        brutePurpleHealthMultiplier = BRUTE_PURPLE_HEALTH_MULT.get();
        bruteGunChance              = BRUTE_GUN_CHANCE.get();
        goldArmorBonus              = GOLD_ARMOR_BONUS.get();
        netheriteArmorBonus         = NETHERITE_ARMOR_BONUS.get();
        rangedPiglinsUseShields     = RANGED_PIGLINS_USE_SHIELDS.get();
    }

}
