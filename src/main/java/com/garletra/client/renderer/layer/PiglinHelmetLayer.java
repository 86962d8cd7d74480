/*
 * Draws a gold or netherite helmet over piglin-type mobs, reading the tier from the PIGLIN_VARIANT
 * capability on every render call. The texture depends on the tier and on whether the entity is a
 * ZombifiedPiglin, giving four combinations. Before drawing, the helmet model copies the parent
 * model's head part so that it follows the head. Baby entities get a smaller, raised helmet inside
 * a pose-stack bracket that is closed before the lambda ends.
 */
package com.garletra.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.garletra.capability.PiglinVariantProvider;
import com.garletra.client.model.PiglinHelmetModel;
import com.garletra.variant.PiglinHelmetTier;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombifiedPiglin;

public class PiglinHelmetLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation GOLD_HELMET_TEX = new ResourceLocation("garletra", "textures/entity/piglin/helmet/gold_helmet.png");
    private static final ResourceLocation NETHERITE_HELMET_TEX = new ResourceLocation("garletra", "textures/entity/piglin/helmet/netherite_helmet.png");
    private static final ResourceLocation ZOMBIE_GOLD_HELMET_TEX = new ResourceLocation("garletra", "textures/entity/piglin/helmet/zombie_gold_helmet.png");
    private static final ResourceLocation ZOMBIE_NETHERITE_HELMET_TEX = new ResourceLocation("garletra", "textures/entity/piglin/helmet/zombie_netherite_helmet.png");

    /**
     * Built once and reused for every entity this layer draws, so its head state must be refreshed
     * from the parent before each draw.
     */
    private final PiglinHelmetModel<T> helmetModel;

    public PiglinHelmetLayer(RenderLayerParent<T, M> parent, PiglinHelmetModel<T> helmetModel) {
        super(parent);
        this.helmetModel = helmetModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {

        // An entity without the capability gets no helmet at all, because all drawing happens
        // inside this lambda.
        entity.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(cap -> {
            PiglinHelmetTier tier = cap.getHelmetTier();
            
            // Without a gold or netherite helmet nothing is drawn.
            if (tier == PiglinHelmetTier.GOLD || tier == PiglinHelmetTier.NETHERITE) {
                // Example: a ZombifiedPiglin with tier NETHERITE draws
                // ZOMBIE_NETHERITE_HELMET_TEX, and a non-zombie with tier GOLD draws
                // GOLD_HELMET_TEX.
                boolean isZombie = entity instanceof ZombifiedPiglin;
                ResourceLocation texture;
                if(tier == PiglinHelmetTier.GOLD){
                    texture = isZombie ? ZOMBIE_GOLD_HELMET_TEX : GOLD_HELMET_TEX;
                } else {
                    texture = isZombie ? ZOMBIE_NETHERITE_HELMET_TEX : NETHERITE_HELMET_TEX;
                }
                // 1. SYNC HEAD ROTATION
                // We access the head part from the parent model
                M parentModel = this.m_117386_();
                // If the parent model is not a HumanoidModel, the sync is skipped and the helmet
                // keeps whatever head state it last received, possibly from another entity.
                if (parentModel instanceof HumanoidModel<?> humanoidModel) {
                    helmetModel.syncToParentHead(humanoidModel.f_102808_);
                }

                // 2. SCALING FOR BABIES
                poseStack.m_85836_();

                // The shift comes after the 0.75 scale, so its 1.0 is in scaled units, 0.75 in the
                // parent's frame; swapping the two calls would change the offset.
                if (entity.m_6162_()) {
                    poseStack.m_85841_(0.75F, 0.75F, 0.75F);

                    // --- BABY OFFSET ---
                    // Shift the scaled helmet up so it sits on the baby's head.
                    poseStack.m_252880_(0.0F, 1.0F, 0.0F);
                }

                // 3. RENDER & CLEANUP
                VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110458_(texture));
                // Draws with the layer's own helmetModel and the light value the caller passed in,
                // not with the parent model.
                helmetModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

                // Closes the bracket opened before the baby check for adults and babies alike, so
                // the scale and shift do not reach anything drawn afterwards.
                poseStack.m_85849_();
            }
        });
    }
}
