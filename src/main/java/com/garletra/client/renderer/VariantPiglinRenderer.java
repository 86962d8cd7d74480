/*
 * Draws piglin mobs with a skin chosen by their caste and an optional helmet on top. The
 * constructor replaces the renderer's model with a piglin model whose animation step gives a
 * crossbow-hold pose to one arm when the held item's registry key has an m_135827_() value of
 * "pillagers_gun". It then adds a PiglinHelmetLayer tied to this renderer. m_5478_ reads the caste
 * from the entity's PIGLIN_VARIANT capability and maps it to one of five textures, otherwise
 * keeping the texture PiglinRenderer supplies.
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

public class VariantPiglinRenderer extends PiglinRenderer {

    /**
     * Used only by m_5478_; there is no plain BRUTE texture here, so that caste keeps the parent's
     * texture in this renderer.
     */
    private static final ResourceLocation BLACK_TEX = new ResourceLocation("garletra", "textures/entity/piglin/piglin_black.png");
    private static final ResourceLocation BLUE_TEX = new ResourceLocation("garletra", "textures/entity/piglin/piglin_blue.png");
    private static final ResourceLocation RED_TEX = new ResourceLocation("garletra", "textures/entity/piglin/piglin_red.png");
    private static final ResourceLocation BRUTE_BROWN_TEX = new ResourceLocation("garletra", "textures/entity/piglin/piglin_brute_brown.png");
    private static final ResourceLocation BRUTE_PURPLE_TEX = new ResourceLocation("garletra", "textures/entity/piglin/piglin_brute_purple.png");

    public VariantPiglinRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.f_171206_, ModelLayers.f_171158_, ModelLayers.f_171159_,
                false);
        // CUSTOM POSE OVERRIDE FOR THE PillagersGun
        this.f_115290_ = new PiglinModel<Mob>(context
                .m_174023_(ModelLayers.f_171206_)) {
            // Both poses are reset on every call because one model object serves every mob this
            // renderer draws; without the reset, a crossbow pose set for one mob would carry over
            // to the next one.
            @Override
            public void m_6973_(Mob entity, float limbSwing,
                    float limbSwingAmount, float ageInTicks, float netHeadYaw,
                    float headPitch) {
                this.f_102816_ = HumanoidModel.ArmPose.EMPTY;
                this.f_102815_ = HumanoidModel.ArmPose.EMPTY;

                Item held = entity.m_21205_().m_41720_();
                ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(held);

                // A null key, meaning the item is not in the registry, skips the pose; otherwise
                // the m_135827_() value must equal "pillagers_gun" exactly.
                if (itemKey != null && itemKey.m_135827_().equals("pillagers_gun")) {
                    // Example: a mob whose m_5737_() is RIGHT gets CROSSBOW_HOLD in f_102816_
                    // while f_102815_ stays EMPTY; any other arm value puts it in f_102815_
                    // instead.
                    if (entity.m_5737_() == HumanoidArm.RIGHT) {
                        this.f_102816_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
                    } else {
                        this.f_102815_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
                    }
                }

                // Called after the poses are chosen so that the inherited animation runs with them
                // rather than with stale values.
                super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            }
        };

        // CUSTOM HEAD ITEM OVERRIDE LAYER
        this.m_115326_(new PiglinHelmetLayer<>(this, new PiglinHelmetModel<>(context
                .m_174023_(ClientModEvents.PIGLIN_HELMET_LAYER))));
    }

    @Override
    public ResourceLocation m_5478_(Mob entity) {
        // Starts from the parent's texture so that a mob without the capability, or with an
        // unlisted caste, keeps the default; the AtomicReference lets the lambda replace it, since
        // a lambda cannot assign a local variable.
        AtomicReference<ResourceLocation> ret = new AtomicReference<>(super.m_5478_(entity));
        entity.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(cap -> {
            PiglinCaste caste = cap.getCaste();

            if (caste == PiglinCaste.BLACK) {
                ret.set(BLACK_TEX);
            } else if (caste == PiglinCaste.BLUE) {
                ret.set(BLUE_TEX);
            } else if (caste == PiglinCaste.RED) {
                ret.set(RED_TEX);
            } else if (caste == PiglinCaste.BRUTE_BROWN) {
                ret.set(BRUTE_BROWN_TEX);
            } else if (caste == PiglinCaste.BRUTE_PURPLE) {
                ret.set(BRUTE_PURPLE_TEX);
            }
        });
        // Example: caste RED returns RED_TEX, while caste BRUTE has no branch here and returns the
        // parent's texture.
        return ret.get();
    }
}
