package com.garletra;

import static com.garletra.TestHost.*;
import static com.garletra.variant.PiglinCaste.*;
import static com.garletra.variant.PiglinHelmetTier.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garletra.variant.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

// Rolls in order: a piglin's weapon (below .5 crossbow, else sword), caste, helmet, enchantments (then a crossbow's ammo),
// shield (below .12), shield design. Brutes and zombified piglins have no weapon roll; with pillagers_gun a brute rolls for a
// gun first. "Plain" means caste, helmet and enchantments rolled .9: NORMAL (or BRUTE), no helmet, no enchantment.
class ServerJobsTest {
    // EntityType and Items fields by SRG name
    static final EntityType<Piglin> PIGLIN = EntityType.f_20511_;
    static final EntityType<PiglinBrute> BRUTE_TYPE = EntityType.f_20512_;
    static final EntityType<ZombifiedPiglin> ZOMBIFIED = EntityType.f_20531_;
    static final Item SHIELD = Items.f_42740_;
    static final Item GOLD_INGOT = Items.f_42417_;
    static final Item GOLDEN_HELMET = Items.f_42476_;

    // Limits per kind, a row per difficulty (HARD, NORMAL, EASY): the castes' (RED, BLUE, BLACK; brutes: BRUTE_PURPLE,
    // BRUTE_BROWN), then NETHERITE's and GOLD's. A roll below a limit picks its column; past the last, the plain caste or NONE.
    static final Map<EntityType<? extends Mob>, double[][]> LIMITS = Map.of(
            PIGLIN, new double[][] {{.2, .45, .7, .18, .5}, {.1, .3, .6, .08, .3}, {.05, .15, .35, .03, .15}},
            ZOMBIFIED, new double[][] {{.1, .25, .4, .1, .3}, {.05, .15, .3, .05, .2}, {.02, .07, .17, .02, .1}},
            BRUTE_TYPE, new double[][] {{.2, .45, .25, .6}, {.1, .3, .15, .4}, {.05, .15, .08, .2}});

    static Level level;

    static void startServer(Difficulty difficulty, String... compatMods) {
        try {
            level = start(Dist.DEDICATED_SERVER, difficulty, compatMods);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void startHard(String... compatMods) { startServer(Difficulty.HARD, compatMods); }

    /** Spawns a mob whose random hands out these rolls, then .99. */
    static <T extends Mob> T spawn(EntityType<T> type, double... rollValues) {
        return level.spawn(type, mob -> mob.f_19796_ = rolls(rollValues));
    }

    static <T extends Mob> T spawnHurt(EntityType<T> type, double... rollValues) {
        return level.spawn(type, mob -> {
            mob.f_19796_ = rolls(rollValues);
            mob.m_21153_(5);
        });
    }

    static <T extends Mob> T spawnBaby(EntityType<T> type, double... rollValues) {
        return level.spawn(type, mob -> {
            mob.f_19796_ = rolls(rollValues);
            mob.m_6863_(true);
        });
    }

    /** Adds a piglin holding these: no weapon roll, the caste comes first. */
    static Piglin addHolding(Item mainHand, Item offHand, double... rollValues) {
        Piglin piglin = PIGLIN.m_20615_(level);
        piglin.f_19796_ = rolls(rollValues);
        piglin.m_8061_(MAINHAND, new ItemStack(mainHand));
        piglin.m_8061_(OFFHAND, new ItemStack(offHand));
        level.m_7967_(piglin);
        return piglin;
    }

    static String spawnedCasteAndTier(EntityType<? extends Mob> type, double casteRoll, double helmetRoll) {
        Mob mob = type == PIGLIN ? spawn(PIGLIN, .6, casteRoll, helmetRoll) : spawn(type, casteRoll, helmetRoll); // .6: sword
        assertTrue(variant(mob).isInitialized());
        return variant(mob).getCaste() + " " + variant(mob).getHelmetTier();
    }

    static String summary(LivingEntity entity) {
        assertTrue(variant(entity).isInitialized());
        return String.format("%s %s %.0f/%.0f armor %.0f", variant(entity).getCaste(), variant(entity).getHelmetTier(),
                entity.m_21223_(), entity.m_21233_(), entity.m_21051_(Attributes.f_22284_).m_22135_());
    }

    static String itemAndDropChance(Mob mob, EquipmentSlot slot) {
        return itemIn(mob, slot).toString().replace("minecraft:", "") + " " + mob.m_21519_(slot);
    }

    /** Item, drop chance, enchantments, custom ammo: "crossbow 0.085 piercing1 +ammo" */
    static String mainHandGear(Mob mob) {
        String gear = itemAndDropChance(mob, MAINHAND);
        CompoundTag tag = mob.m_21205_().m_41782_() ? tagIn(mob, MAINHAND) : new CompoundTag();
        for (Tag enchantment : tag.m_128423_("Enchantments") instanceof ListTag list ? list : new ListTag()) {
            gear += " " + ((CompoundTag) enchantment).m_128461_("id").replace("minecraft:", "") + ((CompoundTag) enchantment).m_128451_("lvl");
        }
        return gear + (tag.m_128441_("PiglinCustomAmmo") ? " +ammo" : "");
    }

    static ItemStack taggedStack(Item item, String key) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128379_(key, true);
        return stack;
    }

    static Item itemIn(LivingEntity entity, EquipmentSlot slot) { return entity.m_6844_(slot).m_41720_(); }

    static CompoundTag tagIn(LivingEntity entity, EquipmentSlot slot) { return entity.m_6844_(slot).m_41783_(); }

    static boolean offHandEmpty(LivingEntity entity) { return entity.m_6844_(OFFHAND).m_41619_(); }

    static boolean hasFlag(Entity entity, String key) { return entity.getPersistentData().m_128471_(key); }

    /** Item, drop chance, piglin flag, banner base, first pattern, pattern count: "shield 0.0 true 14 gra 7" */
    static String shieldDesign(Mob mob) {
        CompoundTag banner = tagIn(mob, OFFHAND).m_128469_("BlockEntityTag");
        ListTag patterns = (ListTag) banner.m_128423_("Patterns");
        return itemAndDropChance(mob, OFFHAND) + " " + tagIn(mob, OFFHAND).m_128471_("IsPiglinShield") + " " + banner.m_128451_("Base")
                + " " + ((CompoundTag) patterns.get(0)).m_128461_("Pattern") + " " + patterns.size();
    }

    static Mob reload(Mob mob) {
        CompoundTag save = new CompoundTag();
        mob.m_20223_(save);
        mob.m_146870_();
        return (Mob) level.load(save); // at tick 0
    }

    /** Speed 0 when the gun job stops the mob, else .35. */
    static void tickAt(Mob mob, int tickCount, boolean stopped) {
        mob.f_19797_ = tickCount - 1;
        level.tick();
        assertEquals(stopped ? 0 : .35, mob.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
    }

    @Test
    void variantRollSetsCasteTierAndStats() {
        startHard();
        assertEquals("BLUE NONE 28/28 armor 0", summary(spawnHurt(PIGLIN, .6, .3, .9))); // sword, BLUE, NONE
        PiglinBrute brute = level.spawn(BRUTE_TYPE, mob -> {
            mob.f_19796_ = rolls(.1, .1); // BRUTE_PURPLE, NETHERITE
            mob.m_21153_(5);
            mob.m_8061_(HEAD, new ItemStack(GOLDEN_HELMET));
        });
        assertEquals("BRUTE_PURPLE NETHERITE 75/75 armor 8", summary(brute));
        assertTrue(brute.m_6844_(HEAD).m_41619_());
        assertEquals("RED GOLD 45/45 armor 7", summary(spawnHurt(ZOMBIFIED, .05, .2))); // RED, GOLD
        assertEquals("NORMAL NONE 5/16 armor 0", summary(spawnHurt(PIGLIN, .6, .9, .9))); // sword, plain: not healed
        assertEquals("BRUTE NONE 5/50 armor 0", summary(spawnHurt(BRUTE_TYPE, .9, .9))); // plain: not healed
        startServer(Difficulty.PEACEFUL);
        for (EntityType<? extends Mob> type : List.of(PIGLIN, BRUTE_TYPE, ZOMBIFIED)) {
            assertEquals((type == BRUTE_TYPE ? BRUTE : NORMAL) + " NONE", spawnedCasteAndTier(type, 0, 0));
        }
    }

    @Test
    void rollThresholdsByDifficultyAndKind() {
        List<Difficulty> difficulties = List.of(Difficulty.HARD, Difficulty.NORMAL, Difficulty.EASY);
        List<PiglinHelmetTier> tiers = List.of(NETHERITE, GOLD, NONE);
        for (EntityType<? extends Mob> type : LIMITS.keySet()) {
            List<PiglinCaste> castes = type == BRUTE_TYPE ? List.of(BRUTE_PURPLE, BRUTE_BROWN, BRUTE) : List.of(RED, BLUE, BLACK, NORMAL);
            int plain = castes.size() - 1;
            for (int row = 0; row < 3; row++) {
                startServer(difficulties.get(row));
                double[] limits = LIMITS.get(type)[row];
                // each limit is rolled just below and at; the other roll, .99, picks the plain caste or NONE
                for (int i = 0; i < plain; i++) {
                    assertEquals(castes.get(i) + " NONE", spawnedCasteAndTier(type, limits[i] - .001, .99));
                    assertEquals(castes.get(i + 1) + " NONE", spawnedCasteAndTier(type, limits[i], .99));
                }
                for (int i = 0; i < 2; i++) {
                    assertEquals(castes.get(plain) + " " + tiers.get(i), spawnedCasteAndTier(type, .99, limits[plain + i] - .001));
                    assertEquals(castes.get(plain) + " " + tiers.get(i + 1), spawnedCasteAndTier(type, .99, limits[plain + i]));
                }
            }
        }
    }

    @Test
    void casteGearByWeaponKind() {
        startHard();
        Piglin piglin = spawn(PIGLIN, .1, .1, .9, .1, .1, .1); // crossbow, RED, NONE, top enchantments, ammo, firework
        assertEquals("crossbow 0.085 multishot1 quick_charge3 piercing4 +ammo", mainHandGear(piglin));
        CompoundTag fireworks = tagIn(piglin, MAINHAND).m_128469_("PiglinCustomAmmo").m_128469_("tag").m_128469_("Fireworks");
        assertEquals(7, ((ListTag) fireworks.m_128423_("Explosions")).size());
        // bow given; BLACK, NONE, top enchantments
        assertEquals("bow 0.085 power3 flame1 punch1", mainHandGear(addHolding(Items.f_42411_, Items.f_41852_, .5, .9, .1)));
        // top enchantments: sword, RED, NONE / BRUTE_PURPLE, NONE / BLACK, NONE
        assertEquals("netherite_sword 0.0 sharpness5 fire_aspect2 knockback2 unbreaking3", mainHandGear(spawn(PIGLIN, .6, .1, .9, .1)));
        assertEquals("netherite_axe 0.0 sharpness5 knockback3 fire_aspect2", mainHandGear(spawn(BRUTE_TYPE, .19, .9, .1)));
        assertEquals("golden_sword 0.085 sharpness3 fire_aspect1 knockback1", mainHandGear(spawn(ZOMBIFIED, .3, .9, .1)));
    }

    @Test
    void gearBranchesAndAmmoGates() {
        startHard();
        Piglin piglin = spawn(PIGLIN, .1, .3, .9, .3, .1, .5, .6); // crossbow, BLUE, NONE, middle enchantments, ammo, arrow, blindness
        assertEquals("crossbow 0.085 quick_charge2 piercing3 +ammo", mainHandGear(piglin));
        assertEquals("{id=minecraft:tipped_arrow, Count=1, tag={CustomPotionEffects=[{Id=15, Amplifier=0, Duration=40}], "
                + "CustomPotionColor=5570560}}", tagIn(piglin, MAINHAND).m_128469_("PiglinCustomAmmo").toString());
        // crossbow, NORMAL, NONE, enchantment and ammo rolls 0: NORMAL gets neither
        assertEquals("crossbow 0.085", mainHandGear(spawn(PIGLIN, .1, .9, .9, 0, 0)));
        // crossbow, BLACK, NONE, middle enchantments, ammo roll at the .2 limit: none
        assertEquals("crossbow 0.085 quick_charge1 piercing1", mainHandGear(spawn(PIGLIN, .1, .5, .9, .49, .2)));
        // bow given; NORMAL, NONE, one enchantment, the second of three
        assertEquals("bow 0.085 punch1", mainHandGear(addHolding(Items.f_42411_, Items.f_41852_, .9, .9, .1, .5)));
    }

    @Test
    void shieldFromMobsUsesShields() {
        startHard("mobsuseshields");
        assertEquals("shield 0.0 true 14 gra 7", shieldDesign(spawn(PIGLIN, .6, .9, .9, .9, .1, .4))); // sword, plain, shield, second design
    }

    @Test
    void shieldDesignsAndGuards() throws Exception {
        startHard("mobsuseshields");
        // sword, plain, shield just under the .12 limit, first / third design
        assertEquals("shield 0.0 true 15 bri 6", shieldDesign(spawn(PIGLIN, .6, .9, .9, .9, .11, 0)));
        assertEquals("shield 0.0 true 15 cr 6", shieldDesign(spawn(PIGLIN, .6, .9, .9, .9, .11, .9)));
        // plain, shield: brutes and zombified piglins get it; none at the limit, for a crossbow (ranged) or babies
        assertFalse(offHandEmpty(spawn(BRUTE_TYPE, .9, .9, .9, 0, 0)));
        assertFalse(offHandEmpty(spawn(ZOMBIFIED, .9, .9, .9, 0, 0)));
        assertTrue(offHandEmpty(spawn(PIGLIN, .6, .9, .9, .9, .12, 0)));
        assertTrue(offHandEmpty(spawn(PIGLIN, .1, .9, .9, .9, 0, 0)));
        assertTrue(offHandEmpty(spawnBaby(PIGLIN, .6, .9, .9, .9, 0, 0)));
        assertTrue(offHandEmpty(spawnBaby(ZOMBIFIED, .9, .9, .9, 0, 0)));
        // golden sword and gold ingot given; plain, shield roll 0: the ingot stays
        assertEquals(GOLD_INGOT, itemIn(addHolding(Items.f_42430_, GOLD_INGOT, .9, .9, .9, 0, 0), OFFHAND));
        // rangedPiglinsUseShields = true: crossbow, plain, shield, first design
        Path dir = Files.createTempDirectory("garletra");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/garletra-common.toml"), "[compatibility]\nrangedPiglinsUseShields = true\n");
        level = ModLoader.start(dir, Dist.DEDICATED_SERVER, Difficulty.HARD, 1, List.of("mobsuseshields"));
        assertEquals("shield 0.0 true 15 bri 6", shieldDesign(spawn(PIGLIN, .1, .9, .9, .9, .11, 0)));
        startHard();
        assertTrue(offHandEmpty(spawn(PIGLIN, .6, .9, .9, .9, 0, 0))); // sword, plain, shield, but no mobsuseshields
    }

    @Test
    void bruteGunRolledOnce() {
        startHard();
        PiglinBrute brute = spawn(BRUTE_TYPE, 0, 0); // BRUTE_PURPLE, NETHERITE
        assertFalse(hasFlag(brute, "GarletraGunChecked"));
        CompoundTag save = new CompoundTag();
        brute.m_20223_(save);
        startHard("pillagers_gun", "mobsuseshields");
        assertFalse(hasFlag(level.load(save), "GarletraGunChecked"));
        brute = spawn(BRUTE_TYPE, .1, .4, .9, .9, 0, 0); // gun, the third, BRUTE, NONE, shield roll 0: none, ranged
        assertEquals("pillagers_gun:shotgun", itemIn(brute, MAINHAND).toString());
        assertTrue(hasFlag(brute, "GarletraGunChecked"));
        assertTrue(offHandEmpty(brute));
        brute = spawn(BRUTE_TYPE, .3, .9, .9, .9); // no gun (at the .3 limit), plain
        assertEquals(Items.f_42433_, itemIn(brute, MAINHAND)); // golden axe
        assertTrue(hasFlag(brute, "GarletraGunChecked"));
    }

    @Test
    void reloadKeepsVariant() {
        startHard();
        Piglin piglin = spawn(PIGLIN, .6, .3, .3, .9); // sword, BLUE, GOLD
        piglin.m_21153_(10);
        assertEquals("BLUE GOLD 28/28 armor 5", summary(reload(reload(piglin))));
    }

    @Test
    void reloadHealAndRerollGuards() {
        startHard();
        assertEquals("NORMAL NONE 5/16 armor 0", summary(reload(spawnHurt(PIGLIN, .6, .9, .9)))); // sword, plain: not healed
        Piglin piglin = spawn(PIGLIN, .6, .3, .9); // sword, BLUE, NONE
        piglin.m_21153_(10);
        piglin.f_19797_ = 11; // joining again heals up to tick 10
        level.m_7967_(piglin);
        assertEquals("BLUE NONE 10/28 armor 0", summary(piglin));
        piglin.f_19797_ = 10;
        level.m_7967_(piglin);
        assertEquals("BLUE NONE 28/28 armor 0", summary(piglin));
        // a brute saved as NORMAL rolls again on load, unless converted
        for (boolean converted : new boolean[] {false, true}) {
            PiglinBrute brute = spawn(BRUTE_TYPE, .9, .9, .9); // plain
            variant(brute).setCaste(NORMAL);
            brute.m_8061_(MAINHAND, new ItemStack(GOLD_INGOT));
            brute.getPersistentData().m_128379_("IsConvertedPiglin", converted);
            Mob reloaded = reload(brute);
            assertEquals(converted, variant(reloaded).getCaste() == NORMAL);
            assertEquals(converted, itemIn(reloaded, MAINHAND) == GOLD_INGOT);
        }
    }

    @Test
    void zombificationCarriesVariantAndGear() {
        startHard();
        Piglin piglin = spawn(PIGLIN, .6, .1, .1, .1); // sword, RED, NETHERITE, top enchantments
        piglin.m_8061_(OFFHAND, new ItemStack(GOLD_INGOT));
        piglin.m_8061_(CHEST, new ItemStack(GOLDEN_HELMET));
        piglin.m_21153_(3);
        ZombifiedPiglin zombified = piglin.zombify();
        String sword = "netherite_sword 0.0 sharpness5 fire_aspect2 knockback2 unbreaking3";
        assertEquals("RED NETHERITE 45/45 armor 10", summary(zombified));
        assertEquals(sword, mainHandGear(zombified));
        assertEquals("gold_ingot 0.0", itemAndDropChance(zombified, OFFHAND));
        assertEquals("golden_helmet 0.05", itemAndDropChance(zombified, CHEST));
        assertTrue(hasFlag(zombified, "IsConvertedPiglin"));
        Mob reloaded = reload(zombified);
        assertEquals("RED NETHERITE 45/45 armor 10", summary(reloaded));
        assertEquals(sword, mainHandGear(reloaded));
        assertEquals(0f, reloaded.m_21519_(MAINHAND)); // RED's drop chance, saved
    }

    @Test
    void bruteZombificationCastes() {
        startHard();
        ZombifiedPiglin zombified = spawn(BRUTE_TYPE, .19, .3, .1).zombify(); // BRUTE_PURPLE, GOLD, top enchantments
        assertEquals("BRUTE_PURPLE GOLD 30/30 armor 7", summary(zombified));
        assertEquals("netherite_axe 0.0", itemAndDropChance(zombified, MAINHAND));
        PiglinBrute brute = spawn(BRUTE_TYPE, .9, .9, .9); // plain
        brute.m_8061_(HEAD, new ItemStack(GOLDEN_HELMET));
        variant(brute).setCaste(RED); // not a brute caste: becomes BRUTE
        zombified = brute.zombify();
        assertEquals("BRUTE NONE 20/20 armor 2", summary(zombified));
        assertEquals("golden_helmet 0.05", itemAndDropChance(zombified, HEAD));
        assertEquals(.085f, zombified.m_21519_(MAINHAND));
    }

    @Test
    void dropsLoseNetheriteAndTagged() {
        startHard();
        Piglin piglin = spawn(PIGLIN, .6, .9, .9, .9); // sword, plain
        // main hand to head: netherite sword, tagged shields, tagged tipped arrow, golden helmet, netherite axe; all drop
        List<ItemStack> gear = List.of(new ItemStack(Items.f_42393_), taggedStack(SHIELD, "IsPiglinShield"), taggedStack(SHIELD, "Other"),
                taggedStack(Items.f_42738_, "IsPiglinAmmo"), new ItemStack(GOLDEN_HELMET), new ItemStack(Items.f_42396_));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            piglin.m_8061_(slot, gear.get(slot.ordinal()));
            piglin.m_21409_(slot, 1);
        }
        piglin.die(); // but netherite and piglin-tagged items are taken away
        assertEquals(List.of(SHIELD, GOLDEN_HELMET), level.entities().stream().map(drop -> ((ItemEntity) drop).m_32055_().m_41720_()).toList());
    }

    @Test
    void headItemClearedOnGoldNetherite() {
        startHard();
        // piglin GOLD, brute GOLD, zombified NETHERITE, piglin NONE
        for (Mob mob : List.of(spawn(PIGLIN, .6, .9, .3), spawn(BRUTE_TYPE, .9, .3), spawn(ZOMBIFIED, .9, 0), spawn(PIGLIN, .6, .9, .9))) {
            mob.m_8061_(HEAD, new ItemStack(GOLDEN_HELMET));
            assertEquals(variant(mob).getHelmetTier() == NONE, !mob.m_6844_(HEAD).m_41619_());
        }
    }

    @Test
    void gunHolderStopsNearTarget() {
        startHard("pillagers_gun");
        PiglinBrute brute = spawn(BRUTE_TYPE, 0, 0); // gun, the first
        Item gun = itemIn(brute, MAINHAND);
        brute.m_6710_(EntityType.f_20532_.m_20615_(level)); // target: a player at 0, 0, 0
        brute.m_6034_(8, 0, 0);
        brute.m_21573_().m_26519_(0, 0, 0, 1); // walking to it
        // every fifth tick, within 8 blocks, the brute and its walk stop
        tickAt(brute, 4, false);
        assertFalse(brute.m_21573_().m_26571_());
        tickAt(brute, 5, true);
        assertTrue(brute.m_21573_().m_26571_());
        brute.m_6034_(8.1, 0, 0);
        tickAt(brute, 9, true);
        tickAt(brute, 10, false);
        brute.m_6034_(1, 0, 0);
        tickAt(brute, 15, true);
        brute.m_8061_(MAINHAND, new ItemStack(Items.f_42433_)); // golden axe
        tickAt(brute, 20, false);
        brute.m_8061_(MAINHAND, new ItemStack(gun));
        tickAt(brute, 25, true);
        brute.m_6710_(null);
        tickAt(brute, 30, false);
    }

    @Test
    void shieldBackFromInventory() {
        startHard();
        Piglin piglin = spawn(PIGLIN, .6, .9, .9, .9); // sword, plain
        var inventory = piglin.m_35311_();
        ItemStack secondPiglinShield = taggedStack(SHIELD, "IsPiglinShield");
        inventory.m_6836_(0, new ItemStack(SHIELD));
        inventory.m_6836_(1, taggedStack(SHIELD, "Other"));
        inventory.m_6836_(2, taggedStack(SHIELD, "IsPiglinShield"));
        inventory.m_6836_(3, secondPiglinShield);
        piglin.m_21409_(OFFHAND, .5f);
        // not with the f_26336_ memory, nor between fifth ticks
        piglin.m_6274_().m_21879_(MemoryModuleType.f_26336_, true);
        tickAt(piglin, 5, false);
        assertTrue(offHandEmpty(piglin));
        piglin.m_6274_().m_21936_(MemoryModuleType.f_26336_);
        tickAt(piglin, 9, false);
        assertTrue(offHandEmpty(piglin));
        // the first piglin shield moves to the off hand with drop chance 0; the second then stays
        tickAt(piglin, 10, false);
        assertEquals("shield 0.0", itemAndDropChance(piglin, OFFHAND));
        assertTrue(inventory.m_8020_(2).m_41619_());
        tickAt(piglin, 15, false);
        assertSame(secondPiglinShield, inventory.m_8020_(3));
    }
}
