/*
 * Draws zombified piglin mobs with a caste-dependent skin and an optional helmet. It follows the
 * same pattern as the living piglin renderer, but builds on different model layers and passes true
 * to PiglinRenderer. The replacement model gives a crossbow-hold pose to one arm when the held
 * item's registry key has an m_135827_() value of "pillagers_gun", and the added PiglinHelmetLayer
 * draws headgear over it. m_5478_ maps the caste from the PIGLIN_VARIANT capability to one of six
 * zombie textures, falling back to the parent's texture.
 */
package com.garletra.client.renderer;

import com.garletra.capability.PiglinVariantProvider;
import com.garletra.client.ClientModEvents;
import com.garletra.client.model.PiglinHelmetModel;
import com.garletra.client.renderer.layer.PiglinHelmetLayer;
import com.garletra.variant.PiglinCaste;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PiglinRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class VariantZombifiedPiglinRenderer extends PiglinRenderer {

    /**
     * Six textures, one more than the living renderer, because BRUTE has its own zombie skin
     * alongside the brown and purple brute castes.
     */
    private static final ResourceLocation ZOMBIE_BLACK_TEX = new ResourceLocation("garletra", "textures/entity/piglin/zombie_piglin_black.png");
    private static final ResourceLocation ZOMBIE_BLUE_TEX = new ResourceLocation("garletra", "textures/entity/piglin/zombie_piglin_blue.png");
    private static final ResourceLocation ZOMBIE_RED_TEX = new ResourceLocation("garletra", "textures/entity/piglin/zombie_piglin_red.png");
    private static final ResourceLocation ZOMBIE_BRUTE_TEX = new ResourceLocation("garletra", "textures/entity/piglin/zombie_piglin_brute.png");
    private static final ResourceLocation ZOMBIE_BRUTE_BROWN_TEX = new ResourceLocation("garletra", "textures/entity/piglin/zombie_piglin_brute_brown.png");
    private static final ResourceLocation ZOMBIE_BRUTE_PURPLE_TEX = new ResourceLocation("garletra", "textures/entity/piglin/zombie_piglin_brute_purple.png");

    public VariantZombifiedPiglinRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.f_171231_, ModelLayers.f_171232_,
                ModelLayers.f_171233_, true);
        // CUSTOM POSE OVERRIDE FOR THE PillagersGun
        this.f_115290_ = new PiglinModel<Mob>(context
                .m_174023_(ModelLayers.f_171231_)) {
            // Arm poses live on the shared model, so they are cleared at the start of each call; a
            // mob holding nothing must not inherit the crossbow pose of the mob drawn before it.
            @Override
            public void m_6973_(Mob entity, float limbSwing,
                    float limbSwingAmount, float ageInTicks, float netHeadYaw,
                    float headPitch) {
                this.f_102816_ = HumanoidModel.ArmPose.EMPTY;
                this.f_102815_ = HumanoidModel.ArmPose.EMPTY;

                Item held = entity.m_21205_().m_41720_();
                ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(held);

                // The null check matters because an item missing from the registry yields no key,
                // and calling m_135827_() on it would throw.
                if (itemKey != null && itemKey.m_135827_().equals("pillagers_gun")) {
                    // Only one arm is posed: RIGHT sets f_102816_, and every other m_5737_() value
                    // sets f_102815_, so a left-armed mob holding the item ends with f_102815_ as
                    // CROSSBOW_HOLD.
                    if (entity.m_5737_() == HumanoidArm.RIGHT) {
                        this.f_102816_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
                    } else {
                        this.f_102815_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
                    }
                }

                // Runs last so the inherited animation code sees the poses chosen above.
                super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            }
        };

        // CUSTOM HEAD ITEM OVERRIDE LAYER
        this.m_115326_(new PiglinHelmetLayer<>(this, new PiglinHelmetModel<>(context
                .m_174023_(ClientModEvents.PIGLIN_HELMET_LAYER))));
    }

    @Override
    public ResourceLocation m_5478_(Mob entity) {
        // The parent's texture is the starting value, used when the capability is absent or the
        // caste matches none of the branches below.
        AtomicReference<ResourceLocation> ret = new AtomicReference<>(super.m_5478_(entity));
        // ifPresent runs synchronously, so ret already holds the caste texture by the time the
        // method returns it.
        entity.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(cap -> {
            PiglinCaste caste = cap.getCaste();
            if (caste == PiglinCaste.BLACK) {
                ret.set(ZOMBIE_BLACK_TEX);
            } else if (caste == PiglinCaste.BLUE) {
                ret.set(ZOMBIE_BLUE_TEX);
            } else if (caste == PiglinCaste.RED) {
                ret.set(ZOMBIE_RED_TEX);
            } else if (caste == PiglinCaste.BRUTE) {
                // Example: caste BRUTE returns ZOMBIE_BRUTE_TEX here, whereas the living renderer
                // has no BRUTE branch and keeps its default.
                ret.set(ZOMBIE_BRUTE_TEX);
            } else if (caste == PiglinCaste.BRUTE_BROWN) {
                ret.set(ZOMBIE_BRUTE_BROWN_TEX);
            } else if (caste == PiglinCaste.BRUTE_PURPLE) {
                ret.set(ZOMBIE_BRUTE_PURPLE_TEX);
            }
        });
        return ret.get();
    }
}
