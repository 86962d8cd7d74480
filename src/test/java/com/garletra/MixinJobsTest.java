/*
 * Checks, on a dedicated-server host, two things the mod changes in game code: a piglin's crossbow
 * loading the tipped arrow kept under PiglinCustomAmmo, and a piglin keeping a flagged shield
 * through bartering. crossbow() builds the stack, load() charges it and returns the projectile
 * ids, and tick() advances the level. Other shooters and unflagged shields must behave as in the
 * game.
 */
package com.garletra;

import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.*;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

class MixinJobsTest {
    static ItemStack crossbow(boolean customAmmo, boolean multishot) {
        ItemStack c = new ItemStack(Items.f_42717_);
        // The ammo is saved as an item tag under PiglinCustomAmmo; when it is absent, loading
        // falls back to plain arrows.
        if (customAmmo) c.m_41784_().m_128365_("PiglinCustomAmmo", new ItemStack(Items.f_42738_).m_41739_(new CompoundTag()));
        if (multishot) c.m_41663_(Enchantments.f_44959_, 1);
        return c;
    }

    static List<String> load(LivingEntity shooter, ItemStack c) {
        assertTrue(CrossbowItem.m_40859_(shooter, c));
        assertTrue(c.m_41783_().m_128471_("Charged"));
        // Reads each charged projectile's id, so multishot shows up as three entries.
        return ((ListTag) c.m_41783_().m_128423_("ChargedProjectiles")).stream().map(t -> ((CompoundTag) t).m_128461_("id")).toList();
    }

    static List<String> ids(int n, String id) { return Collections.nCopies(n, "minecraft:" + id); }

    /**
     * Five ticks always cover one fifth tick, on which the piglin puts a flagged shield back.
     */
    static void tick(Level level) { for (int i = 0; i < 5; i++) level.tick(); }

    @Test
    void piglinCrossbowLoadsItsCustomAmmo() throws Exception {
        Level level = TestHost.start(Dist.DEDICATED_SERVER, Difficulty.HARD);
        Piglin p = EntityType.f_20511_.m_20615_(level);
        assertEquals(ids(1, "tipped_arrow"), load(p, crossbow(true, false)));
        // Multishot makes three copies of the custom ammo, not one custom arrow plus two plain
        // ones.
        assertEquals(ids(3, "tipped_arrow"), load(p, crossbow(true, true)));
    }

    @Test
    void otherCrossbowsAndShootersLoadTheVanillaWay() throws Exception {
        Level level = TestHost.start(Dist.DEDICATED_SERVER, Difficulty.HARD);
        assertEquals(ids(3, "arrow"), load(EntityType.f_20511_.m_20615_(level), crossbow(false, true)));
        // Zombified piglins and players ignore the custom ammo tag and load an ordinary arrow.
        assertEquals(ids(1, "arrow"), load(EntityType.f_20531_.m_20615_(level), crossbow(true, false)));
        assertEquals(ids(1, "arrow"), load(EntityType.f_20532_.m_20615_(level), crossbow(true, false)));
    }

    @Test
    void barterKeepsThePiglinShieldAndPutsItBack() throws Exception {
        Level level = TestHost.start(Dist.DEDICATED_SERVER, Difficulty.HARD);
        Piglin p = level.spawn(EntityType.f_20511_, m -> {});
        ItemStack shield = new ItemStack(Items.f_42740_), gold = new ItemStack(Items.f_42417_);
        shield.m_41784_().m_128379_("IsPiglinShield", true);
        p.m_21008_(OFF_HAND, shield);
        PiglinAi.m_34932_(p, gold);
        assertSame(gold, p.m_21120_(OFF_HAND));
        // The flagged shield goes to inventory slot 0 instead of being dropped, so the level still
        // holds only the piglin.
        assertTrue(ItemStack.m_41728_(shield, p.m_35311_().m_8020_(0)));
        assertEquals(List.of(p), level.entities());
        tick(level);
        assertSame(gold, p.m_21120_(OFF_HAND));
        p.m_21008_(OFF_HAND, ItemStack.f_41583_);
        // While the f_26336_ memory is set, the shield is not put back, even though the off hand
        // is empty.
        p.m_6274_().m_21879_(MemoryModuleType.f_26336_, true);
        tick(level);
        assertTrue(p.m_21120_(OFF_HAND).m_41619_());
        p.m_6274_().m_21936_(MemoryModuleType.f_26336_);
        tick(level);
        // Once the memory is erased, the next fifth tick moves the shield back and empties slot 0.
        assertTrue(ItemStack.m_41728_(shield, p.m_21120_(OFF_HAND)));
        assertTrue(p.m_35311_().m_8020_(0).m_41619_());
        // A full inventory can't take the shield: it is dropped, not lost
        for (int i = 0; i < 8; i++) p.m_35311_().m_6836_(i, new ItemStack(Items.f_42417_));
        PiglinAi.m_34932_(p, gold);
        // The drop is entity 1, because the piglin is entity 0 and no earlier drop exists.
        assertTrue(ItemStack.m_41728_(shield, ((ItemEntity) level.entities().get(1)).m_32055_()));
    }

    @Test
    void otherOffHandItemsAreDroppedAsVanillaDoes() throws Exception {
        Level level = TestHost.start(Dist.DEDICATED_SERVER, Difficulty.HARD);
        Piglin p = level.spawn(EntityType.f_20511_, m -> {});
        ItemStack flagOff = new ItemStack(Items.f_42740_);
        flagOff.m_41784_().m_128379_("IsPiglinShield", false);
        for (ItemStack held : List.of(new ItemStack(Items.f_42740_), flagOff)) {
            ItemStack gold = new ItemStack(Items.f_42417_);
            p.m_21008_(OFF_HAND, held);
            PiglinAi.m_34932_(p, gold);
            assertSame(gold, p.m_21120_(OFF_HAND));
            assertTrue(p.m_35311_().m_8020_(0).m_41619_());
            // The dropped item is the very stack that was held, both for the unflagged shield and
            // for the one whose flag is false.
            assertSame(held, ((ItemEntity) level.entities().get(level.entities().size() - 1)).m_32055_());
        }
    }
}
