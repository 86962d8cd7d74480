package com.garletra;

import static com.garletra.TestHost.*;
import static com.garletra.variant.PiglinCaste.*;
import static com.garletra.variant.PiglinHelmetTier.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.nbt.*;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.piglin.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    static final EntityType<Piglin> P = EntityType.f_20511_;
    static final EntityType<PiglinBrute> B = EntityType.f_20512_;
    static final EntityType<ZombifiedPiglin> Z = EntityType.f_20531_;
    static final String SH = "IsPiglinShield", GC = "GarletraGunChecked";
    static Level L;

    static void on(Difficulty d, String... mods) {
        try { L = start(Dist.DEDICATED_SERVER, d, mods); } catch (Exception e) { throw new RuntimeException(e); }
    }
    static void go(String... mods) { on(Difficulty.HARD, mods); }
    static void eq(Object a, Object b) { assertEquals(a, b); }
    static <T extends Mob> T sp(EntityType<T> t, double... r) { return L.spawn(t, m -> m.f_19796_ = rolls(r)); }
    static <T extends Mob> T hurt(EntityType<T> t, double... r) { return L.spawn(t, m -> { m.f_19796_ = rolls(r); m.m_21153_(5); }); }
    static Piglin hold(Item a, Item b, double... r) {
        Piglin p = P.m_20615_(L); p.f_19796_ = rolls(r); p.m_8061_(MAINHAND, st(a)); p.m_8061_(OFFHAND, st(b));
        L.m_7967_(p); return p;
    }
    static Mob kind(char k, double c, double h) { return k == 'p' ? sp(P, .6, c, h) : k == 'b' ? sp(B, c, h) : sp(Z, c, h); }
    static String v(LivingEntity e) {
        assertTrue(variant(e).isInitialized());
        return String.format("%s %s %.0f/%.0f a%.0f", variant(e).getCaste(), variant(e).getHelmetTier(), e.m_21223_(),
            e.m_21233_(), e.m_21051_(Attributes.f_22284_).m_22135_());
    }
    static String sl(Mob m, EquipmentSlot e) { return m.m_6844_(e).m_41720_().toString().substring(10) + " " + m.m_21519_(e); }
    static String gear(Mob m) {
        ItemStack s = m.m_21205_();
        String r = sl(m, MAINHAND);
        CompoundTag t = s.m_41782_() ? s.m_41783_() : new CompoundTag();
        if (t.m_128423_("Enchantments") instanceof ListTag l)
            for (Tag e : l) r += " " + ((CompoundTag) e).m_128461_("id") + ((CompoundTag) e).m_128451_("lvl");
        return r.replace("minecraft:", "") + (t.m_128441_("PiglinCustomAmmo") ? " +ammo" : "");
    }
    static ItemStack st(Item i) { return new ItemStack(i); }
    static ItemStack tagged(Item i, String key) { ItemStack s = st(i); s.m_41784_().m_128379_(key, true); return s; }
    static Item it(LivingEntity m, EquipmentSlot s) { return m.m_6844_(s).m_41720_(); }
    static boolean noOff(LivingEntity m) { return m.m_6844_(OFFHAND).m_41619_(); }
    static boolean pd(Entity e, String k) { return e.getPersistentData().m_128471_(k); }
    static CompoundTag tag(LivingEntity m, EquipmentSlot s) { return m.m_6844_(s).m_41783_(); }
    static ListTag list(CompoundTag t, String k) { return (ListTag) t.m_128423_(k); }
    static String design(Mob m) {
        CompoundTag be = tag(m, OFFHAND).m_128469_("BlockEntityTag");
        ListTag ps = list(be, "Patterns");
        return sl(m, OFFHAND) + " " + tag(m, OFFHAND).m_128471_(SH) + " " + be.m_128451_("Base") + " "
            + ((CompoundTag) ps.get(0)).m_128461_("Pattern") + " " + ps.size();
    }
    static Mob reload(Mob m) { CompoundTag t = new CompoundTag(); m.m_20223_(t); m.m_146870_(); return (Mob) L.load(t); }
    static void tick(Mob m, int n, boolean stop) {
        m.f_19797_ = n - 1; L.tick(); assertEquals(stop ? 0 : .35, m.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
    }

    @Test void variantRollSetsCasteTierAndStats() {
        go(); eq("BLUE NONE 28/28 a0", v(hurt(P, .6, .3, .9)));
        PiglinBrute b = L.spawn(B, m -> { m.f_19796_ = rolls(.1, .1); m.m_21153_(5); m.m_8061_(HEAD, st(f_42476_)); });
        eq("BRUTE_PURPLE NETHERITE 75/75 a8", v(b)); assertTrue(b.m_6844_(HEAD).m_41619_());
        eq("RED GOLD 45/45 a7", v(hurt(Z, .05, .2)));
        eq("NORMAL NONE 5/16 a0", v(hurt(P, .6, .9, .9)));
        eq("BRUTE NONE 5/50 a0", v(hurt(B, .9, .9)));
        on(Difficulty.PEACEFUL);
        for (char k : "pbz".toCharArray()) assertTrue(v(kind(k, 0, 0)).matches("(NORMAL|BRUTE) NONE .*"));
    }

    @Test void rollThresholdsByDifficultyAndKind() {
        // kind, caste then helmet thresholds (each tried just below and at)
        for (String row : new String[] {"3p .2 .45 .7 .18 .5", "2p .1 .3 .6 .08 .3", "1p .05 .15 .35 .03 .15",
                "3z .1 .25 .4 .1 .3", "2z .05 .15 .3 .05 .2", "1z .02 .07 .17 .02 .1",
                "3b .2 .45 .25 .6", "2b .1 .3 .15 .4", "1b .05 .15 .08 .2"}) {
            String[] f = row.split(" "); char k = f[0].charAt(1);
            List<?> cs = k == 'b' ? List.of(BRUTE_PURPLE, BRUTE_BROWN, BRUTE) : List.of(RED, BLUE, BLACK, NORMAL);
            int n = cs.size() - 1;
            on(Difficulty.values()[f[0].charAt(0) - '0']);
            for (int i = 1; i < f.length; i++) for (int up = 0; up < 2; up++) {
                double x = Double.parseDouble(f[i]) - .001 * (1 - up); boolean c = i <= n;
                Mob m = kind(k, c ? x : .99, c ? .99 : x);
                assertEquals(cs.get(c ? i - 1 + up : n), variant(m).getCaste());
                assertEquals(List.of(NETHERITE, GOLD, NONE).get(c ? 2 : i - 1 - n + up), variant(m).getHelmetTier());
            }
        }
    }

    @Test void casteGearByWeaponKind() {
        go(); Piglin x = sp(P, .1, .1, .9, .1, .1, .1); eq("crossbow 0.085 multishot1 quick_charge3 piercing4 +ammo", gear(x));
        eq(7, list(tag(x, MAINHAND).m_128469_("PiglinCustomAmmo").m_128469_("tag").m_128469_("Fireworks"), "Explosions").size());
        eq("bow 0.085 power3 flame1 punch1", gear(hold(f_42411_, f_41852_, .5, .9, .1)));
        eq("netherite_sword 0.0 sharpness5 fire_aspect2 knockback2 unbreaking3", gear(sp(P, .6, .1, .9, .1)));
        eq("netherite_axe 0.0 sharpness5 knockback3 fire_aspect2", gear(sp(B, .19, .9, .1)));
        eq("golden_sword 0.085 sharpness3 fire_aspect1 knockback1", gear(sp(Z, .3, .9, .1)));
    }

    @Test void gearBranchesAndAmmoGates() {
        go(); Piglin a = sp(P, .1, .3, .9, .3, .1, .5, .6); eq("crossbow 0.085 quick_charge2 piercing3 +ammo", gear(a));
        eq("{id=minecraft:tipped_arrow, Count=1, tag={CustomPotionEffects=[{Id=15, Amplifier=0, Duration=40}], "
            + "CustomPotionColor=5570560}}", tag(a, MAINHAND).m_128469_("PiglinCustomAmmo").toString());
        eq("crossbow 0.085", gear(sp(P, .1, .9, .9, 0, 0)));
        eq("crossbow 0.085 quick_charge1 piercing1", gear(sp(P, .1, .5, .9, .49, .2)));
        eq("bow 0.085 punch1", gear(hold(f_42411_, f_41852_, .9, .9, .1, .5)));
    }

    @Test void shieldFromMobsUsesShields() {
        go("mobsuseshields"); eq("shield 0.0 true 14 gra 7", design(sp(P, .6, .9, .9, .9, .1, .4)));
    }

    @Test void shieldDesignsAndGuards() {
        go("mobsuseshields"); eq("shield 0.0 true 15 bri 6", design(sp(P, .6, .9, .9, .9, .11, 0)));
        eq("shield 0.0 true 15 cr 6", design(sp(P, .6, .9, .9, .9, .11, .9)));
        assertFalse(noOff(sp(B, .9, .9, .9, 0, 0))); assertFalse(noOff(sp(Z, .9, .9, .9, 0, 0)));
        assertTrue(noOff(sp(P, .6, .9, .9, .9, .12, 0))); assertTrue(noOff(sp(P, .1, .9, .9, .9, 0, 0)));
        assertTrue(noOff(L.spawn(P, m -> { m.f_19796_ = rolls(.6, .9, .9, .9, 0, 0); m.m_6863_(true); })));
        assertTrue(noOff(L.spawn(Z, m -> { m.f_19796_ = rolls(.9, .9, .9, 0, 0); m.m_6863_(true); })));
        eq(f_42417_, it(hold(f_42430_, f_42417_, .9, .9, .9, 0, 0), OFFHAND));
        go(); assertTrue(noOff(sp(P, .6, .9, .9, .9, 0, 0)));
    }

    @Test void bruteGunRolledOnce() {
        go(); PiglinBrute plain = sp(B, 0, 0); assertFalse(pd(plain, GC));
        CompoundTag save = new CompoundTag(); plain.m_20223_(save);
        go("pillagers_gun", "mobsuseshields");
        assertFalse(pd(L.load(save), GC));
        PiglinBrute b = sp(B, .1, .4, .9, .9, 0, 0);
        eq("pillagers_gun:shotgun", it(b, MAINHAND).toString()); assertTrue(pd(b, GC)); assertTrue(noOff(b));
        PiglinBrute miss = sp(B, .3, .9, .9, .9); eq(f_42433_, it(miss, MAINHAND)); assertTrue(pd(miss, GC));
    }

    @Test void reloadKeepsVariant() {
        go(); Piglin p = sp(P, .6, .3, .3, .9); p.m_21153_(10);
        eq("BLUE GOLD 28/28 a5", v(reload(reload(p))));
    }

    @Test void reloadHealAndRerollGuards() {
        go(); eq("NORMAL NONE 5/16 a0", v(reload(hurt(P, .6, .9, .9))));
        Piglin q = sp(P, .6, .3, .9);
        q.m_21153_(10); q.f_19797_ = 11; L.m_7967_(q); eq("BLUE NONE 10/28 a0", v(q));
        q.f_19797_ = 10; L.m_7967_(q); eq("BLUE NONE 28/28 a0", v(q));
        for (boolean conv : new boolean[] {false, true}) {
            PiglinBrute b = sp(B, .9, .9, .9); variant(b).setCaste(NORMAL); b.m_8061_(MAINHAND, st(f_42417_));
            b.getPersistentData().m_128379_("IsConvertedPiglin", conv);
            Mob r = reload(b); eq(conv, variant(r).getCaste() == NORMAL); eq(conv, it(r, MAINHAND) == f_42417_);
        }
    }

    @Test void zombificationCarriesVariantAndGear() {
        go(); Piglin p = sp(P, .6, .1, .1, .1);
        p.m_8061_(OFFHAND, st(f_42417_)); p.m_8061_(CHEST, st(f_42476_)); p.m_21153_(3);
        String ench = " sharpness5 fire_aspect2 knockback2 unbreaking3";
        ZombifiedPiglin z = p.zombify();
        eq("RED NETHERITE 45/45 a10", v(z)); eq("netherite_sword 0.0" + ench, gear(z));
        eq("gold_ingot 0.0", sl(z, OFFHAND)); eq("golden_helmet 0.05", sl(z, CHEST));
        assertTrue(pd(z, "IsConvertedPiglin"));
        Mob r = reload(z);
        eq("RED NETHERITE 45/45 a10", v(r)); assertTrue(gear(r).endsWith(ench));
    }

    @Test void bruteZombificationCastes() {
        go(); ZombifiedPiglin z = sp(B, .19, .3, .1).zombify();
        eq("BRUTE_PURPLE GOLD 30/30 a7", v(z)); eq("netherite_axe 0.0", sl(z, MAINHAND));
        PiglinBrute b = sp(B, .9, .9, .9); b.m_8061_(HEAD, st(f_42476_)); variant(b).setCaste(RED);
        ZombifiedPiglin zb = b.zombify();
        eq("BRUTE NONE 20/20 a2", v(zb)); eq("golden_helmet 0.05", sl(zb, HEAD)); eq(.085f, zb.m_21519_(MAINHAND));
    }

    @Test void dropsLoseNetheriteAndTagged() {
        go(); Piglin p = sp(P, .6, .9, .9, .9);
        ItemStack[] g = {st(f_42393_), tagged(f_42740_, SH), tagged(f_42740_, "Other"),
            tagged(f_42738_, "IsPiglinAmmo"), st(f_42476_), st(f_42396_)};
        for (EquipmentSlot s : EquipmentSlot.values()) { p.m_8061_(s, g[s.ordinal()]); p.m_21409_(s, 1); }
        p.die();
        eq(List.of(f_42740_, f_42476_), L.entities().stream().map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList());
    }

    @Test void headItemClearedOnGoldNetherite() {
        go(); for (Mob m : new Mob[] {sp(P, .6, .9, .3), sp(B, .9, .3), sp(Z, .9, 0), sp(P, .6, .9, .9)}) {
            m.m_8061_(HEAD, st(f_42476_));
            eq(variant(m).getHelmetTier() == NONE, !m.m_6844_(HEAD).m_41619_());
        }
    }

    @Test void gunHolderStopsNearTarget() {
        go("pillagers_gun"); PiglinBrute b = sp(B, 0, 0); Item gun = it(b, MAINHAND);
        b.m_6710_(EntityType.f_20532_.m_20615_(L)); b.m_6034_(8, 0, 0); b.m_21573_().m_26519_(0, 0, 0, 1);
        tick(b, 4, false); assertFalse(b.m_21573_().m_26571_());
        tick(b, 5, true); assertTrue(b.m_21573_().m_26571_());
        b.m_6034_(8.1, 0, 0); tick(b, 9, true); tick(b, 10, false);
        b.m_6034_(1, 0, 0); tick(b, 15, true); b.m_8061_(MAINHAND, st(f_42433_)); tick(b, 20, false);
        b.m_8061_(MAINHAND, st(gun)); tick(b, 25, true); b.m_6710_(null); tick(b, 30, false);
    }

    @Test void shieldBackFromInventory() {
        go(); Piglin p = sp(P, .6, .9, .9, .9); var inv = p.m_35311_();
        ItemStack later = tagged(f_42740_, SH);
        inv.m_6836_(0, st(f_42740_)); inv.m_6836_(1, tagged(f_42740_, "Other")); inv.m_6836_(2, tagged(f_42740_, SH));
        inv.m_6836_(3, later); p.m_21409_(OFFHAND, .5f);
        p.m_6274_().m_21879_(MemoryModuleType.f_26336_, true); tick(p, 5, false); assertTrue(noOff(p));
        p.m_6274_().m_21936_(MemoryModuleType.f_26336_); tick(p, 9, false); assertTrue(noOff(p));
        tick(p, 10, false); eq("shield 0.0", sl(p, OFFHAND)); assertTrue(inv.m_8020_(2).m_41619_());
        tick(p, 15, false); assertSame(later, inv.m_8020_(3));
    }
}
