/*
 * Checks the mod's client side: which renderer each of piglin, brute and zombified piglin gets,
 * the textures and helmet layer it draws, and how variants reach the client. mob() sets caste and
 * tier straight on the capability and draw() records every draw call while asserting a balanced
 * pose stack and loaded textures. The sync tests spawn on the server level, then read the client
 * copy by entity id after sending SyncPiglinVariantPacket through ModNetwork.
 */
package com.garletra;

import static com.garletra.variant.PiglinCaste.*;
import static com.garletra.variant.PiglinHelmetTier.*;
import static net.minecraft.client.model.HumanoidModel.ArmPose.*;
import static net.minecraft.world.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garletra.capability.PiglinVariantCapability;
import com.garletra.client.renderer.*;
import com.garletra.network.*;
import com.garletra.variant.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.renderer.MultiBufferSource.*;
import net.minecraft.client.renderer.entity.PiglinRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    /**
     * The three mob kinds each rendering test loops over; only the zombified piglin expects
     * VariantZombifiedPiglinRenderer.
     */
    static final List<EntityType<? extends Mob>> TYPES = List.of(f_20511_, f_20512_, f_20531_);

    static Mob mob(EntityType<? extends Mob> type, PiglinCaste caste, PiglinHelmetTier tier) {
        // Created on the client level without being added to it; caste and tier are set directly,
        // skipping the spawn rolls.
        Mob m = type.m_20615_(Minecraft.m_91087_().f_91073_);
        TestHost.variant(m).setCaste(caste);
        TestHost.variant(m).setHelmetTier(tier);
        return m;
    }

    /** Draws; every texture must load and the pose stack must be left as found. */
    static List<Draw> draw(Entity e, float yaw) {
        Recorder buffers = new Recorder();
        PoseStack pose = new PoseStack();
        Minecraft.m_91087_().render(e, yaw, 0, pose, buffers);
        assertTrue(pose.m_85851_());
        assertEquals(new Matrix4f(), pose.pose());
        // A null image means that texture path did not load; the message names it.
        for (Draw d : buffers.draws) assertNotNull(d.type().image(), "missing " + d.type().texture());
        return buffers.draws;
    }

    static String tex(Entity e, int draw) { return draw(e, 0).get(draw).type().texture().toString(); }

    static void near(Vector3f want, Vector3f got) { assertTrue(want.equals(got, 1e-5f), want + " vs " + got); }

    static void synced(Entity e, PiglinCaste caste, PiglinHelmetTier tier) {
        PiglinVariantCapability v = TestHost.variant(e);
        // Comparing one list reports all three fields at once on failure; isInitialized must be
        // true as well as caste and tier.
        assertEquals(List.of(caste, tier, true), List.of(v.getCaste(), v.getHelmetTier(), v.isInitialized()));
    }

    @Test
    void variantSyncsToTrackingAndLateClients() throws Exception {
        Level level = TestHost.start(Dist.CLIENT, Difficulty.HARD);
        Level client = Minecraft.m_91087_().f_91073_;
        Mob m = level.spawn(f_20511_, p -> p.f_19796_ = TestHost.rolls(0.9, 0.3, 0.3)); // sword, BLUE, GOLD
        // No player has joined yet, so nothing tracks the mob and the client has no copy.
        assertNull(client.m_6815_(m.m_19879_()));
        level.addPlayer(f_20532_.m_20615_(level));
        // Adding a player makes the client copy appear already holding the rolled variant, so a
        // late-joining client needs no further packet.
        Entity copy = client.m_6815_(m.m_19879_());
        synced(copy, BLUE, GOLD);
        ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(m.m_19879_(), RED.getId(), NETHERITE.getId()), m);
        synced(copy, RED, NETHERITE);
        // An id with no entity behind it is ignored: the copy keeps RED and NETHERITE.
        assertDoesNotThrow(() -> ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(-7, 1, 1), m));
        synced(copy, RED, NETHERITE);
    }

    @Test
    void clientStartRegistersHelmetLayerAndRenderers() throws Exception {
        TestHost.start(Dist.CLIENT, Difficulty.HARD);
        for (EntityType<? extends Mob> t : TYPES) {
            Mob m = mob(t, NORMAL, GOLD);
            assertSame(t == f_20531_ ? VariantZombifiedPiglinRenderer.class : VariantPiglinRenderer.class,
                    Minecraft.m_91087_().getRenderer(m).getClass());
            List<Draw> d = draw(m, 0);
            near(new Vector3f(-5, -8, -4).div(16), d.get(0).vertices().get(0)); // the game's piglin layer
            near(new Vector3f(-5.98f, -8.98f, -4.98f).div(16), d.get(1).vertices().get(0)); // the mod's helmet layer
        }
    }

    @Test
    void castesDrawTheirTexturesOthersKeepTheGames() throws Exception {
        TestHost.start(Dist.CLIENT, Difficulty.HARD);
        String g = "garletra:textures/entity/piglin/", v = "minecraft:textures/entity/piglin/";
        for (PiglinCaste c : PiglinCaste.values()) {
            String own = c.name().toLowerCase() + ".png";
            boolean mod = c != NORMAL && c != BRUTE;
            // For BLACK, own is black.png, so the piglin and brute expect
            // garletra:textures/entity/piglin/piglin_black.png and the zombified one
            // zombie_piglin_black.png; NORMAL, and BRUTE for the first two kinds, keep the game's
            // files.
            assertEquals(mod ? g + "piglin_" + own : v + "piglin.png", tex(mob(f_20511_, c, NONE), 0));
            assertEquals(mod ? g + "piglin_" + own : v + "piglin_brute.png", tex(mob(f_20512_, c, NONE), 0));
            assertEquals(c != NORMAL ? g + "zombie_piglin_" + own : v + "zombified_piglin.png", tex(mob(f_20531_, c, NONE), 0));
        }
        for (EntityType<? extends Mob> t : TYPES) {
            Mob m = mob(t, RED, GOLD);
            // Without the capability the renderer has no variant and falls back to the game's
            // texture, even for RED.
            m.invalidateCaps();
            assertTrue(tex(m, 0).startsWith(v));
        }
    }

    @Test
    void gunHolderHoldsItOnItsMainArmOnly() throws Exception {
        TestHost.start(Dist.CLIENT, Difficulty.HARD, "pillagers_gun");
        Item gun = ForgeRegistries.ITEMS.getValue(new ResourceLocation("pillagers_gun:pistol"));
        for (EntityType<? extends Mob> t : TYPES) for (boolean left : new boolean[] {false, true}) {
            Mob m = mob(t, NORMAL, NONE), plain = mob(t, NORMAL, NONE);
            // The model is taken from m's renderer but checked again after drawing plain, which
            // relies on both mobs sharing that renderer and shows that the gun pose is not left on
            // the model.
            PiglinModel<Mob> model = ((PiglinRenderer) Minecraft.m_91087_().getRenderer(m)).m_7200_();
            m.m_21559_(left);
            plain.m_21559_(left);
            m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(gun));
            plain.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42430_));
            draw(m, 0);
            // With left false, CROSSBOW_HOLD is expected in the second listed field; with left
            // true the two swap, so only the main arm holds the gun.
            assertEquals(List.of(left ? EMPTY : CROSSBOW_HOLD, left ? CROSSBOW_HOLD : EMPTY), List.of(model.f_102816_, model.f_102815_));
            draw(plain, 0);
            assertEquals(List.of(EMPTY, EMPTY), List.of(model.f_102816_, model.f_102815_));
        }
    }

    @Test
    void helmetFollowsTheHeadAndShrinksForBabies() throws Exception {
        TestHost.start(Dist.CLIENT, Difficulty.HARD);
        Matrix4f turn = new Matrix4f().rotateY((float) Math.toRadians(90));
        for (EntityType<? extends Mob> t : TYPES) for (PiglinHelmetTier tier : List.of(GOLD, NETHERITE)) {
            Mob m = mob(t, BLACK, tier);
            List<Draw> ahead = draw(m, 0), turned = draw(m, 90);
            assertEquals("garletra:textures/entity/piglin/helmet/" + (t == f_20531_ ? "zombie_" : "")
                    + tier.name().toLowerCase() + "_helmet.png", turned.get(1).type().texture().toString());
            assertEquals(8, turned.get(1).vertices().size());
            m.m_6863_(true);
            List<Draw> baby = draw(m, 90);
            for (int i = 0; i < 8; i++) {
                // Body and helmet vertices from the pose facing ahead, rotated 90 degrees about Y,
                // must match the turned pose within 1e-5.
                for (int d = 0; d < 2; d++) near(turn.transformPosition(new Vector3f(ahead.get(d).vertices().get(i))), turned.get(d).vertices().get(i));
                // A baby's helmet vertex is the turned one raised by one unit, then scaled by
                // 0.75: (0, -0.5, 0) becomes (0, 0.5, 0), then (0, 0.375, 0).
                near(new Vector3f(turned.get(1).vertices().get(i)).add(0, 1, 0).mul(0.75f), baby.get(1).vertices().get(i));
            }
            // With tier NONE, only the body is drawn.
            assertEquals(1, draw(mob(t, BLACK, NONE), 0).size());
        }
    }

    @Test
    void idsOutsideTheEnumsSyncAsNormalAndNone() throws Exception {
        Level level = TestHost.start(Dist.CLIENT, Difficulty.HARD);
        level.addPlayer(f_20532_.m_20615_(level));
        Mob m = level.spawn(f_20511_, p -> p.f_19796_ = TestHost.rolls(0.9, 0.5, 0.1)); // sword, BLACK, NETHERITE
        Entity copy = Minecraft.m_91087_().f_91073_.m_6815_(m.m_19879_());
        synced(copy, BLACK, NETHERITE);
        // Neither 99 nor -1 matches an enum id, so byId yields NORMAL and NONE instead of keeping
        // BLACK and NETHERITE.
        ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(m.m_19879_(), 99, -1), m);
        synced(copy, NORMAL, NONE);
    }
}
