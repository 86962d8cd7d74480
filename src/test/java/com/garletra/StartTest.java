/*
 * Starts the mod's host in a temporary folder and checks three things: loading finds the mod and
 * registers its config, capability, message and client renderer; the config file holds every
 * default and is read again on reload, with an out-of-range value replaced; and the variant
 * capability sits on three entity types, survives a save and load, and is absent from a player.
 */
package com.garletra;

import static org.junit.jupiter.api.Assertions.*;

import com.garletra.capability.PiglinVariantCapability;
import com.garletra.capability.PiglinVariantProvider;
import com.garletra.client.renderer.VariantPiglinRenderer;
import com.garletra.network.ModNetwork;
import com.garletra.network.SyncPiglinVariantPacket;
import com.garletra.variant.PiglinCaste;
import com.garletra.variant.PiglinHelmetTier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /**
     * JUnit gives each test method a new empty folder, so the config file is written from defaults
     * every time.
     */
    @TempDir
    Path dir;

    @Test
    void startFindsTheModAndRegistersItsParts() throws Exception {
        // The client side is chosen so the mod's client setup runs and the renderer check at the
        // end has something to find.
        Level level = ModLoader.start(dir, Dist.CLIENT, Difficulty.HARD, 1, List.of());
        assertTrue(ModList.get().isLoaded("garletra"));
        assertTrue(Files.exists(dir.resolve("config/garletra-common.toml")));
        assertTrue(PiglinVariantProvider.PIGLIN_VARIANT.isRegistered());
        // The message is registered on the channel, and ModEventHandler's join listener runs.
        ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(1, 2, 1), level.spawn(EntityType.f_20511_, mob -> { }));
        // get(0) relies on the entity spawned above being the level's only one, and its variant
        // must already be marked initialized.
        assertTrue(TestHost.variant(level.entities().get(0)).isInitialized());
        // ClientModEvents ran: the client draws piglins with the mod's renderer.
        assertInstanceOf(VariantPiglinRenderer.class, Minecraft.m_91087_().getRenderer(level.entities().get(0)));
    }

    @Test
    void configIsWrittenReadCachedAndCorrected() throws Exception {
        // Read before the host starts, so the getter must give the default 1.75 with no config
        // file loaded.
        assertEquals(1.75, Config.getBlueHealthMultiplier());
        ModLoader.start(dir, Dist.DEDICATED_SERVER, Difficulty.HARD, 1, List.of());
        Path file = dir.resolve("config/garletra-common.toml");
        String written = Files.readString(file);
        // The written file must hold each default, the three section headers and two of the
        // comment lines.
        for (String line : List.of("[piglin_castes_health]", "[piglin_helmet_armor]", "[compatibility]", "blackHealthMultiplier = 1.25",
                "blueHealthMultiplier = 1.75", "redHealthMultiplier = 2.25", "bruteBrownHealthMultiplier = 1.25",
                "brutePurpleHealthMultiplier = 1.5", "bruteGunChance = 0.3", "goldArmorBonus = 5.0", "netheriteArmorBonus = 8.0",
                "rangedPiglinsUseShields = false", "#Health multiplier for Blue Piglin variant", "#Configuration for Mod Compatibility")) {
            assertTrue(written.contains(line), line);
        }
        // 3.0 is a valid new value, while 2.0 for a chance is out of range, and the checks below
        // expect it to be put back.
        Files.writeString(file, written.replace("blueHealthMultiplier = 1.75", "blueHealthMultiplier = 3.0")
                .replace("bruteGunChance = 0.3", "bruteGunChance = 2.0"));
        ModLoader.reloadConfigs();
        assertEquals(3.0, Config.getBlueHealthMultiplier());
        // The public field is checked as well, so a reload must refresh both the field and the
        // getter's value.
        assertEquals(3.0, Config.blueHealthMultiplier);
        // The out-of-range 2.0 comes back as the default 0.3, and the file on disk must be
        // rewritten with that value.
        assertEquals(0.3, Config.getBruteGunChance());
        assertTrue(Files.readString(file).contains("bruteGunChance = 0.3"));
    }

    @Test
    void variantCapabilityIsAttachedOnceAndSaved() throws Exception {
        Level level = TestHost.start(Dist.DEDICATED_SERVER, Difficulty.PEACEFUL);
        // Each of the three types must carry the capability, and the same caste, tier and flag are
        // set on each.
        for (EntityType<?> type : List.of(EntityType.f_20511_, EntityType.f_20512_, EntityType.f_20531_)) {
            Entity entity = type.m_20615_(level);
            PiglinVariantCapability variant = TestHost.variant(entity);
            variant.setCaste(PiglinCaste.RED);
            variant.setHelmetTier(PiglinHelmetTier.NETHERITE);
            variant.setInitialized(true);
            CompoundTag save = new CompoundTag();
            entity.m_20223_(save);
            // The capability is saved under ForgeCaps with the caste and tier as numbers (RED as
            // 3, NETHERITE as 2) and the flag as 1.
            assertEquals("{garletra:piglin_variant={PiglinCaste=3, PiglinHelmetTier=2, VariantInitialized=1}}",
                    save.m_128469_("ForgeCaps").toString());
            // An entity rebuilt from that tag must carry the same three values, so loading reads
            // back what saving wrote.
            PiglinVariantCapability loaded = TestHost.variant(EntityType.m_20642_(save, level));
            assertEquals(PiglinCaste.RED, loaded.getCaste());
            assertEquals(PiglinHelmetTier.NETHERITE, loaded.getHelmetTier());
            assertTrue(loaded.isInitialized());
        }
        ServerPlayer player = EntityType.f_20532_.m_20615_(level);
        // variant gives null when the capability is absent, so a player must get none.
        assertNull(TestHost.variant(player));
    }
}
